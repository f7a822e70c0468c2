package ec.gob.dinardap.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilities {

    /**
     * Convierte un texto en fecha segun el formato dado
     *
     * @param fecha texto a convertir
     * @param formato patron de SimpleDateFormat, por ejemplo dd/MM/yyyy
     * @return fecha convertida
     * @throws ParseException si el texto, aun vacio, no se puede convertir
     */
    public static Date convertDate(String fecha, String formato) throws ParseException {
        // A new formatter each call, as SimpleDateFormat is not thread-safe; it is lenient, so
        // 32/01/2020 gives 01/02/2020.
        return new SimpleDateFormat(formato).parse(fecha);
    }
}
