/*
 * Serializable holder for one identity lookup result; Lombok generates accessors, equals, hashCode
 * and toString, and ServicioDinardap fills it from a web-service response, leaving fields null
 * when not returned.
 */
package ec.gob.dinardap.models;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class Persona implements Serializable{


    private static final long serialVersionUID = 1L;

    private Boolean existePersona;

    private Boolean errorConsumo;

    private Boolean esPersona;

    private String identificacion;

    private String nombres;

    private Date fechaNacimiento;

    private Date FechaExpedicionCedula;

    private String correoElectronico;

    private String telefono;

    private String estadoCivil;

    private Date fechaDefuncion;

    /**
     * Kept as the raw response text, unlike the parsed Date fields.
     */
    private String fechaInicioActividad;

    private Boolean obligadoContabilidad;


}
