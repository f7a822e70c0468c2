package ec.gob.dinardap.prueba.clientejarrc;

public class NewMain {

  public static void main(String[] args) throws Exception {

	  // Builds one ServicioDINARDAP and does nothing with the instance.
	  new ServicioDINARDAP();
  }
}
