/*
 * Stand-in of the interoperador SOAP server, for trials and tests on this machine: the real service
 * can't be reached from here. It answers consultar from a registry file, one row a line:
 * identificacion|entidad|campo=valor|campo=valor...
 * A request without a named, non-empty codigoPaquete gets a SOAP fault.
 */
package ec.gob.dinardap.stubs;

import ec.gob.prueba.ws.DINARDAPService.Columna;
import ec.gob.prueba.ws.DINARDAPService.Columnas;
import ec.gob.prueba.ws.DINARDAPService.Consultar;
import ec.gob.prueba.ws.DINARDAPService.ConsultarFaultException;
import ec.gob.prueba.ws.DINARDAPService.ConsultarResponse;
import ec.gob.prueba.ws.DINARDAPService.Entidad;
import ec.gob.prueba.ws.DINARDAPService.Entidades;
import ec.gob.prueba.ws.DINARDAPService.Fila;
import ec.gob.prueba.ws.DINARDAPService.Filas;
import ec.gob.prueba.ws.DINARDAPService.Interoperador;
import ec.gob.prueba.ws.DINARDAPService.Paquete;
import ec.gob.prueba.ws.DINARDAPService.Parametro;

import jakarta.jws.WebService;
import jakarta.xml.ws.Endpoint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@WebService(endpointInterface = "ec.gob.prueba.ws.DINARDAPService.Interoperador")
public class ServidorInteroperador implements Interoperador {

    /** identificacion, luego nombre de la entidad, con sus filas en el orden del archivo */
    private final Map<String, Map<String, Filas>> registro = new HashMap<>();

    public ServidorInteroperador(Path archivo) throws IOException {
        for (String linea : Files.readAllLines(archivo)) {
            String[] partes = linea.split("\\|");
            if (partes.length < 2) {
                continue;
            }
            Fila fila = new Fila();
            fila.setColumnas(new Columnas());
            for (int i = 2; i < partes.length; i++) {
                String[] campoValor = partes[i].split("=", 2);
                Columna columna = new Columna();
                columna.setCampo(campoValor[0]);
                columna.setValor(campoValor.length > 1 ? campoValor[1] : "");
                fila.getColumnas().getColumna().add(columna);
            }
            registro.computeIfAbsent(partes[0], k -> new LinkedHashMap<>())
                    .computeIfAbsent(partes[1], k -> new Filas()).getFila().add(fila);
        }
    }

    @Override
    public ConsultarResponse consultar(Consultar consulta) throws ConsultarFaultException {
        Map<String, String> valores = new HashMap<>();
        for (Parametro parametro : consulta.getParametros().getParametro()) {
            if (parametro.getNombre() != null) {
                valores.put(parametro.getNombre(), parametro.getValor());
            }
        }
        String paquete = valores.get("codigoPaquete");
        if (paquete == null || paquete.isEmpty()) {
            throw new ConsultarFaultException("Falta codigoPaquete", "codigoPaquete requerido");
        }
        Entidades entidades = new Entidades();
        registro.getOrDefault(valores.get("identificacion"), Map.of()).forEach((nombre, filas) -> {
            Entidad entidad = new Entidad();
            entidad.setNombre(nombre);
            entidad.setFilas(filas);
            entidades.getEntidad().add(entidad);
        });
        Paquete contenido = new Paquete();
        contenido.setEntidades(entidades);
        ConsultarResponse respuesta = new ConsultarResponse();
        respuesta.setPaquete(contenido);
        return respuesta;
    }

    /** Publica el servidor en direccion (en loopback) con el registro del archivo dado */
    public static Endpoint publicar(String direccion, Path archivo) throws IOException {
        return Endpoint.publish(direccion, new ServidorInteroperador(archivo));
    }

    public static void main(String[] args) throws IOException {
        publicar(args[0], Path.of(args[1]));
        System.out.println("Interoperador de prueba en " + args[0] + " con " + args[1]);
    }
}
