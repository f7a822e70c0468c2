package ec.gob.dinardap.prueba.clientejarrc;

import ec.gob.dinardap.servicio.ServicioDinardap;

public class NewMain {

  public static void main(String[] args) throws Exception {

	  // Builds one ServicioDinardap and does nothing with the instance.
	  new ServicioDinardap();
  }
}
