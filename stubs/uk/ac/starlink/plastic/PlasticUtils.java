/*
 * Stand-in for Starlink's PlasticUtils (not served on any registry these machines reach): finds the PLASTIC hub
 * of this machine through the file ~/.plastic that the running hub writes.
 */
package uk.ac.starlink.plastic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.NotBoundException;
import java.util.Properties;

import net.ladypleaser.rmilite.Client;

import org.votech.plastic.PlasticHubListener;

public class PlasticUtils {

	public static PlasticHubListener getLocalHub() throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(new File(System.getProperty("user.home"), ".plastic"))) {
			properties.load(in);
		}
		Client client = new Client("localhost", Integer.parseInt(properties.getProperty("plastic.rmi.port")));
		try {
			return (PlasticHubListener) client.lookup(PlasticHubListener.class);
		} catch (NotBoundException e) {
			throw new IOException("no PLASTIC hub is bound", e);
		}
	}
}
