import ec.gob.dinardap.servicio.ServicioDinardap;

/** Ejemplo: consulta una identificacion en el servicio de dinardap.url e imprime la Persona */
public class Consulta {

    public static void main(String[] args) {
        // Expects two arguments in the order getDatosDINARDAP takes them; fewer throws
        // ArrayIndexOutOfBoundsException.
        System.out.println(ServicioDinardap.getDatosDINARDAP(args[0], args[1]));
    }
}
