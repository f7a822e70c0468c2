/*
 * Checks only that NewMain.main completes without throwing when it is given an empty argument
 * array.
 */
package ec.gob.dinardap.prueba.clientejarrc;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class NewMainTest {

    @Test
    void mainTerminaNormalmente() {
        assertDoesNotThrow(() -> NewMain.main(new String[0]));
    }
}
