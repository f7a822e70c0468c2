/*
 * Publishes a local SOAP server on a free port, loaded from stubs/registro.txt, and sets
 * dinardap.url to its address before any test runs. Each test then calls
 * ServicioDinardap.getDatosDINARDAP and checks the Persona it returns. The cases are a cedula, a
 * RUC, an unknown identification and one of invalid length. All tests share the server and the
 * property, and both are removed after the last test.
 */
package ec.gob.dinardap.servicio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ec.gob.dinardap.models.Persona;
import ec.gob.dinardap.stubs.ServidorInteroperador;

import jakarta.xml.ws.Endpoint;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServicioDinardapTest {

    private static Endpoint servidor;

    @BeforeAll
    static void iniciarServidor() throws Exception {
        int puerto;
        // Port 0 asks the operating system for a free port. The socket is closed right away so
        // that the server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            puerto = socket.getLocalPort();
        }
        String direccion = "http://localhost:" + puerto + "/interoperador";
        servidor = ServidorInteroperador.publicar(direccion, Path.of("stubs/registro.txt"));
        // The property is cleared again in detenerServidor, so it does not stay set for test
        // classes that run later.
        System.setProperty("dinardap.url", direccion);
    }

    @AfterAll
    static void detenerServidor() {
        servidor.stop();
        System.clearProperty("dinardap.url");
    }

    /**
     * mes counts from 1, as in LocalDate. For example, fecha(1985, 3, 15) is 15 March 1985 at
     * 00:00 in the JVM's default zone.
     */
    private static Date fecha(int anio, int mes, int dia) {
        return Date.from(LocalDate.of(anio, mes, dia).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void cedulaMapeaLasColumnasDeTodasLasEntidades() {
        Persona persona = ServicioDinardap.getDatosDINARDAP("0102030405", "001");
        assertTrue(persona.getEsPersona());
        assertTrue(persona.getExistePersona());
        assertFalse(persona.getErrorConsumo());
        assertEquals("PEREZ LOPEZ JUAN CARLOS", persona.getNombres());
        assertEquals(fecha(1985, 3, 15), persona.getFechaNacimiento());
        assertEquals(fecha(2015, 6, 20), persona.getFechaExpedicionCedula());
        assertNull(persona.getFechaDefuncion());
        assertEquals("CASADO", persona.getEstadoCivil());
        assertEquals("juan.perez@example.com", persona.getCorreoElectronico());
        assertEquals("0991234567", persona.getTelefono());
    }

    @Test
    void rucTomaRazonSocialYObligado() {
        Persona persona = ServicioDinardap.getDatosDINARDAP("1790012345001", "002");
        assertFalse(persona.getEsPersona());
        assertTrue(persona.getExistePersona());
        assertEquals("COMERCIAL ANDINA S.A.", persona.getNombres());
        // This date is compared as text, unlike fechaNacimiento, which is compared as a Date.
        assertEquals("01/02/2001", persona.getFechaInicioActividad());
        assertTrue(persona.getObligadoContabilidad());
    }

    @Test
    void desconocidaNoExisteYLongitudInvalidaEsErrorDeConsumo() {
        // 0999999999 has ten digits but no row in the registry. The expected result is
        // existePersona false with no consumption error.
        Persona desconocida = ServicioDinardap.getDatosDINARDAP("0999999999", "001");
        assertFalse(desconocida.getExistePersona());
        assertFalse(desconocida.getErrorConsumo());

        // 12345 is five digits long. Here errorConsumo is expected to be true and existePersona to
        // stay null rather than false.
        Persona invalida = ServicioDinardap.getDatosDINARDAP("12345", "001");
        assertTrue(invalida.getErrorConsumo());
        assertNull(invalida.getExistePersona());
    }
}
