/*
 * Queries a SOAP interoperability service through an Apache CXF JAX-WS proxy and maps the reply
 * into a Persona. getDatosDINARDAP builds and tunes the client, sends three named parameters, then
 * walks every entity, row and column, copying recognized field names into the Persona. Dates are
 * parsed with DateUtilities in dd/MM/yyyy form, and a parse failure is logged and leaves that
 * field unset. A service fault sets errorConsumo and returns the partly filled Persona instead of
 * throwing.
 */
package ec.gob.dinardap.servicio;

import ec.gob.dinardap.models.Persona;
import ec.gob.dinardap.utils.DateUtilities;
import ec.gob.prueba.ws.DINARDAPService.Columna;
import ec.gob.prueba.ws.DINARDAPService.Consultar;
import ec.gob.prueba.ws.DINARDAPService.ConsultarFaultException;
import ec.gob.prueba.ws.DINARDAPService.ConsultarResponse;
import ec.gob.prueba.ws.DINARDAPService.Entidad;
import ec.gob.prueba.ws.DINARDAPService.Fila;
import ec.gob.prueba.ws.DINARDAPService.Interoperador;
import ec.gob.prueba.ws.DINARDAPService.Parametro;
import ec.gob.prueba.ws.DINARDAPService.Parametros;

import java.text.ParseException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ServicioDinardap {


    /**
     * Metodo para consultar los datos de una persona (cedula o RUC) en la
     * Dinardap
     *
     * @param identificacion numero de identificacion a consultar
     * @param paquete codigo paquete de la base a consumo
     * @return datos de la persona encontrada
     */
    public static Persona getDatosDINARDAP(String identificacion, String paquete)  {

        Persona persona = new Persona();
        // errorConsumo starts false and becomes true only in the fault handler, so callers can
        // tell a failed call apart from a person not found.
        persona.setErrorConsumo(false);
        try {

            JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
            factory.setServiceClass(Interoperador.class);
            // The dinardap.url system property overrides the built-in WSDL address when set.
            factory.setAddress(System.getProperty("dinardap.url", "https://interoperabilidad.dinardap.gob.ec/interoperador-v2?wsdl"));
            factory.setUsername("USERNAME_PLACEHOLDER");
            factory.setPassword("PASSWORD_PLACEHOLDER");

            // create() returns a dynamic proxy implementing Interoperador; each call on it is sent
            // as a SOAP request.
            Interoperador port = (Interoperador) factory.create();

            Client client = ClientProxy.getClient(port);
            // The guard skips transport tuning when no CXF client stands behind the proxy.
            if (client != null) {
                HTTPConduit conduit = (HTTPConduit) client.getConduit();

                HTTPClientPolicy httpClientPolicy;
                httpClientPolicy = new HTTPClientPolicy();
                // Turning chunking off makes each request go out with a fixed Content-Length.
                httpClientPolicy.setAllowChunking(false);
                conduit.setClient(httpClientPolicy);

                // Default TLS client parameters are attached for the https endpoint.
                TLSClientParameters tlsClientParameters = new TLSClientParameters();
                conduit.setTlsClientParameters(tlsClientParameters);
            }

            // 10 digitos: cedula (persona natural); 13 digitos: RUC
            Parametro parametroCodigoPaquete = new Parametro();
            // A 10-character value sets the package parameter and esPersona true; 13 characters
            // sets it and esPersona false. Any other length leaves that parameter's name and value
            // unset and esPersona null, but the request is still sent. A null identificacion
            // throws NullPointerException here, which is not caught.
            if (identificacion.length() == 10) {
                parametroCodigoPaquete.setNombre("codigoPaquete");
                parametroCodigoPaquete.setValor(paquete);
                persona.setEsPersona(true);
            }
            if (identificacion.length() == 13) {
                parametroCodigoPaquete.setNombre("codigoPaquete");
                parametroCodigoPaquete.setValor(paquete);
                persona.setEsPersona(false);
            }
            Parametro parametroIdentificacion = new Parametro();
            parametroIdentificacion.setNombre("identificacion");
            parametroIdentificacion.setValor(identificacion);
            Parametro parametroFuenteDatos = new Parametro();
            parametroFuenteDatos.setNombre("fuenteDatos");
            parametroFuenteDatos.setValor("");
            Parametros parametros = new Parametros();
            parametros.getParametro().add(parametroCodigoPaquete);
            parametros.getParametro().add(parametroIdentificacion);
            parametros.getParametro().add(parametroFuenteDatos);
            Consultar consulta = new Consultar();
            consulta.setParametros(parametros);
            // Only ConsultarFaultException is caught below; any other exception from the proxy
            // reaches the caller.
            ConsultarResponse respuesta = port.consultar(consulta);
            // Reply nesting is paquete, entidades, entidad list; each entity holds filas with a
            // fila list, and each row holds columnas with a list of campo/valor pairs.
            List<Entidad> entidades = respuesta.getPaquete().getEntidades().getEntidad();
            for (Entidad entidad : entidades) {
                List<Fila> filas = entidad.getFilas().getFila();
                for (Fila fila : filas) {
                    List<Columna> columnas = fila.getColumnas().getColumna();
                    // Every column is tested against all known field names, so when several rows
                    // or entities carry the same field, the last one read wins.
                    for (Columna columna : columnas) {
                        // Both nombre and razonSocial map to nombres, so the cedula and RUC
                        // replies fill the same field.
                        if (columna.getCampo().equals("nombre") || columna.getCampo().equals("razonSocial")) {
                            persona.setNombres(columna.getValor());
                        }
                        if (columna.getCampo().equals("fechaNacimiento")) {
                            try {
                                persona.setFechaNacimiento(DateUtilities.convertDate(columna.getValor(), "dd/MM/yyyy"));
                            } catch (ParseException ex) {
                                Logger.getLogger(ServicioDinardap.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        // Unlike the other two dates, an empty fechaDefuncion is skipped before
                        // parsing, so it stays null without a log entry.
                        if (columna.getCampo().equals("fechaDefuncion") && !columna.getValor().isEmpty()) {
                            try {
                                persona.setFechaDefuncion(DateUtilities.convertDate(columna.getValor(), "dd/MM/yyyy"));
                            } catch (ParseException ex) {
                                Logger.getLogger(ServicioDinardap.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        if (columna.getCampo().equals("fechaExpedicion")) {
                            try {
                                persona.setFechaExpedicionCedula(DateUtilities.convertDate(columna.getValor(), "dd/MM/yyyy"));
                            } catch (ParseException ex) {
                                Logger.getLogger(ServicioDinardap.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        // Empty contact values are ignored so they cannot overwrite a non-empty
                        // value read earlier.
                        if (columna.getCampo().equals("emailMedCon") && !columna.getValor().isEmpty()) {
                            persona.setCorreoElectronico(columna.getValor());
                        }
                        if (columna.getCampo().equals("telefonoCelularMedCon") && !columna.getValor().isEmpty()) {
                            persona.setTelefono(columna.getValor());
                        }
                        if (columna.getCampo().equals("fechaInicioActividades") && !columna.getValor().isEmpty()) {
                            persona.setFechaInicioActividad(columna.getValor());
                        }
                        if (columna.getCampo().equals("estadoCivil")) {
                            persona.setEstadoCivil(columna.getValor());
                        }
                        if (columna.getCampo().equals("obligado")) {
                            // Only the exact value S gives true; anything else, including
                            // lowercase s or empty, gives false.
                            persona.setObligadoContabilidad(columna.getValor().equals("S"));
                        }
                    }
                }
            }
            // existePersona depends only on whether any entity came back, not on whether any field
            // matched.
            if (!entidades.isEmpty()) {
                persona.setExistePersona(true);
            } else {
                persona.setExistePersona(false);
            }
        } catch (ConsultarFaultException ex) {
            // The stack trace goes to standard output rather than the logger used for parse
            // errors.
            ex.printStackTrace(System.out);
            persona.setErrorConsumo(true);
            System.out.println(persona.getErrorConsumo() + " Error de consumo de datos seguro");
        }
        // On a fault, values set before the call, such as esPersona, remain in the returned
        // object.
        return persona;
    }

}
