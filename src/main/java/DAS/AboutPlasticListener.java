/*
 * Handles clicks on menu items that connect the application to a PLASTIC hub and pass data to
 * desktop tools through it, picking the action by the item's text. Registering starts the hub,
 * waits for its properties file in the user's home directory, then connects over RMI. It stores
 * the hub proxy and this application's id in static fields of synResultView, which every later
 * branch reads, so registering must come before the tool branches can send anything. The tool
 * branches launch a tool, poll the hub's name replies until that tool appears, then send a load
 * message to it alone. The hub calls back into perform, which answers only the name query.
 */
package DAS;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.NotBoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JMenuItem;

import net.ladypleaser.rmilite.Client;

import org.votech.plastic.CommonMessageConstants;
import org.votech.plastic.PlasticHubListener;
import org.votech.plastic.PlasticListener;

/**
 * Serves both as the mouse listener on the menu and as the PLASTIC listener given to the hub at
 * registration, so hub callbacks arrive at perform on this same instance.
 */
public class AboutPlasticListener extends MouseAdapter implements
		PlasticListener {
	/**
	 * Proxy to the hub obtained over RMI; it is also copied into synResultView.hub, which the
	 * other branches use instead of this field.
	 */
	private PlasticHubListener hub;
	/**
	 * Id the hub assigns at registration; later requests need it as the sender, and unregistering
	 * needs it too.
	 */
	private URI plid;
	/**
	 * Item text is compared exactly, so a menu item whose text matches no branch does nothing when
	 * clicked.
	 */
	@Override
	public void mousePressed(MouseEvent e) {

		if (e.getSource() instanceof JMenuItem) {
			JMenuItem menuItem = (JMenuItem) e.getSource();
			if (menuItem.getText().equals("Register with Plastic")) {
				try {
					// exec returns at once, so the hub is not yet running when the following lines
					// execute.
					final String cmd = "javaws  plastic-hub.jnlp";
					Runtime.getRuntime().exec(cmd);

				} catch (IOException e1) {

					e1.printStackTrace();
				}

				// The hub's properties file appearing here is the only readiness signal this code
				// checks.
				File file = new File(System.getProperty("user.home"), ".plastic");
				// Wait until the hub has written its properties file, a minute at most
				for (int wait = 0; wait < 600 && !file.exists(); wait++) {
					pause();
				}
				
			
				// If the file never appears within 600 pauses of 100 ms, registration is abandoned
				// and the menus are left unchanged.
				if (file.exists()) {
					
					Properties props = new Properties();
					try {
						final BufferedInputStream propsfile = new BufferedInputStream(
								new FileInputStream(file));
						props.load(propsfile);
						propsfile.close();
						String rmiPort = props.getProperty("plastic.rmi.port");
						rmiPort = "1099";
						synResultView.port = rmiPort;
						System.out.println("rmiPort:"+rmiPort);
						if (rmiPort != null) {
							int port = Integer.parseInt(rmiPort);

							// Connects to the RMI registry on this host; exportInterface comes
							// before registration so the hub can call back into this object as a
							// PlasticListener.
							final Client client = new Client("localhost", port);
							// Register the client
							client.exportInterface(PlasticListener.class);
							// Get plastic RMI interface
							hub = (PlasticHubListener) client
									.lookup(PlasticHubListener.class);
							// Only GET_NAME is declared as understood, matching the one message
							// perform answers.
							final List messages = new ArrayList();
							messages.add(CommonMessageConstants.GET_NAME);
							plid = hub
									.registerRMI("VODAS", messages, this);
							
							// Putting these in static fields lets the other menu branches reach
							// the hub without holding this listener.
							synResultView.hub = hub;
							synResultView.plid = plid;
						}
					} catch (FileNotFoundException ffne) {
						ffne.printStackTrace();
					} catch (IOException ioe) {
						ioe.printStackTrace();
						// On I/O or lookup failure the method returns before the menus change, so
						// the register item stays enabled; a missing file is only printed, and the
						// code falls through to the menu changes.
						return;
					} catch (NotBoundException ex) {
						ex.printStackTrace();
						return;
					}

					// Disables menu item 4 and enables item 5 and menu 4; the unregister branch
					// reverses the same three.
					SubmitButtonListener.resultView.getJMenuItem4().setEnabled(
							false);
					SubmitButtonListener.resultView.getJMenuItem5()
							.setEnabled(true);
					SubmitButtonListener.resultView.getJMenu4().setEnabled(true);

				} else {
					System.err
							.println("Plastic props file not found - aborting");
				}

			} else if (menuItem.getText().equals("UnRegister with Plastic")) {
				// Without a hub there is nothing to unregister, so the click is ignored.
				if (synResultView.hub != null) {
					synResultView.hub.unregister(synResultView.plid);
					SubmitButtonListener.resultView.getJMenuItem4().setEnabled(
							true);
					SubmitButtonListener.resultView.getJMenu4()
							.setEnabled(false);
					SubmitButtonListener.resultView.getJMenuItem5().setEnabled(
							false);
				}
			} else if (menuItem.getText().equals("VOPlot")) {
				System.out.println("VOPlot");
				// A missing hub only prints a stack trace; the tool is still launched.
				if(synResultView.hub == null){
					try {
						throw new Exception("No hub");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				try {
					Runtime.getRuntime().exec("java -jar voplot.jar");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} else if (menuItem.getText().equals("Aladin")) {
				System.out.println("Aladin");
				// Tool branches need registration, because the lookup and sending below use the
				// stored hub and id.
				if (synResultView.hub != null) {
					try {
						Runtime.getRuntime().exec("Aladin.exe");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
					// The request sends a single space as its argument; each reply maps a
					// registered application's id to its name.
					List args = new ArrayList();
					args.add(" ");
					Map results = null;
					// targetId is cleared first so that a tool found on an earlier click is not
					// reused if this one never registers.
					synResultView.targetId = null;
					int tries = 0;
					// Polls up to 600 times, 100 ms apart (about a minute), because the tool just
					// launched needs time to register; the first name containing the tool's name
					// wins.
					do {
						results = synResultView.hub.request(
								synResultView.plid,
								CommonMessageConstants.GET_NAME, args);
						Iterator it = results.keySet().iterator();
						while (it.hasNext()) {
							URI id = (URI) it.next();
							String name = (String) results.get(id);
							if (name.contains("Aladin")) {
								synResultView.targetId = id;
								System.out.println(synResultView.targetId + name);
								break;
							}
						}
						// Pauses only when nothing matched, so a match ends the loop without
						// delay.
						if (synResultView.targetId == null) pause();
					} while (synResultView.targetId == null && ++tries < 600);	// a minute at most
					if (synResultView.targetId == null) {
						System.out.println("Aladin has not registered to hub");
						return;
					}
					// Writes the text area's current content to tmp.txt in the working directory,
					// using the platform default charset; write errors are discarded.
					FileOutputStream fos=null ;
					try {
				           
				      		 String str=synResultView.jTextArea.getText();
				                fos = new FileOutputStream("tmp.txt");
				             byte[] contentInBytes = str.getBytes();
				                fos.write(contentInBytes);

				        } catch (IOException e1) {
				        } finally {
				            try {

				                if (fos != null) fos.close();
				            } catch (IOException e1) {
				            }
				        }
					// requestToSubset delivers the message only to the ids in this list, here just
					// the matched tool.
					List<URI> recipientIds = new ArrayList<URI>();
					recipientIds.add(synResultView.targetId);
					// The load message gets two arguments: a file URL and the recipient's id as a
					// string.
					List args1 = new ArrayList();
					args1.add("file:///C:/das/DATA/Catalog/result.txt");
					args1.add(synResultView.targetId.toString());
					try {
						URI message = new URI(
								"ivo://votech.org/fits/image/loadFromURL");
						synResultView.hub.requestToSubset(synResultView.plid, message,
								args1, recipientIds);
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
					File file=new File("c:\\das\\DAS\\tmp.txt");
					file.delete();
					
					System.out.println(CommonMessageConstants.VOTABLE_LOAD);
					System.out
							.println(CommonMessageConstants.VOTABLE_LOAD_FROM_URL);
					System.out
							.println(CommonMessageConstants.VOTABLE_LOADED_EVENT);

				} else {
					System.out.println("VODAS has not registered to hub");
				}
			} else if (menuItem.getText().equals("TOPCAT")) {
				System.out.println("TOPCAT");
				if (synResultView.hub != null) {
					try {
						Runtime.getRuntime().exec("java -jar topcat-full.jar");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// Follows the same launch, poll and send steps as the branch above; only the
					// command, the name searched for and the file URL differ.
					List args = new ArrayList();
					args.add(" ");
					Map results = null;
					synResultView.targetId = null;
					int tries = 0;
					do {
						results = synResultView.hub.request(
								synResultView.plid,
								CommonMessageConstants.GET_NAME, args);
						Iterator it = results.keySet().iterator();
						while (it.hasNext()) {
							URI id = (URI) it.next();
							String name = (String) results.get(id);
							if (name.contains("TOPCAT")) {
								synResultView.targetId = id;
								System.out.println(synResultView.targetId + name);
								break;
							}
						}
						if (synResultView.targetId == null) pause();
					} while (synResultView.targetId == null && ++tries < 600);	// a minute at most
					if (synResultView.targetId == null) {
						System.out.println("TOPCAT has not registered to hub");
						return;
					}
					FileOutputStream fos=null ;
					try {
				           
				      		 String str=synResultView.jTextArea.getText();
				                fos = new FileOutputStream("tmp.txt");
				             byte[] contentInBytes = str.getBytes();
				                fos.write(contentInBytes);

				        } catch (IOException e1) {
				        } finally {
				            try {

				                if (fos != null) fos.close();
				            } catch (IOException e1) {
				            }
				        }
					List<URI> recipientIds = new ArrayList<URI>();
					recipientIds.add(synResultView.targetId);
					List args1 = new ArrayList();
					args1.add("file:///C:/das/DAS/tmp.txt");
					args1.add(synResultView.targetId.toString());
					try {
						URI message = new URI(
								"ivo://votech.org/fits/image/loadFromURL");
						synResultView.hub.requestToSubset(synResultView.plid,
								message, args1, recipientIds);
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
                    //得到了可用的fits数据立刻删除
					File file=new File("c:\\das\\DAS\\tmp.txt");
					file.delete();
					
					
					System.out.println(CommonMessageConstants.VOTABLE_LOAD);
					System.out
							.println(CommonMessageConstants.VOTABLE_LOAD_FROM_URL);
					System.out
							.println(CommonMessageConstants.VOTABLE_LOADED_EVENT);

				} else {
					System.out.println("VODAS has not registered to hub");
				}
			} else if (menuItem.getText().equals("VOSpec")) {
				System.out.println("VOSpec");
				// Unlike the VOPlot branch, a missing hub ends the click here.
				if(synResultView.hub == null){
					try {
						throw new Exception("No hub");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					return;
				}
				
					List args = new ArrayList();
					args.add(" ");
					Map results = null;
					synResultView.targetId = null;
				
						// Names are requested only once, with no polling, so the tool must already
						// be registered; the loop does not break, so when several names match, the
						// last one iterated wins.
						results = synResultView.hub.request(
								synResultView.plid,
								CommonMessageConstants.GET_NAME, args);
						Iterator it = results.keySet().iterator();
						while (it.hasNext()) {
							URI id = (URI) it.next();
							String name = (String) results.get(id);
							if (name.contains("VOSpec"))
								synResultView.targetId = id;
							System.out.println(id +"  "+ name);
							}
						if (synResultView.targetId == null) {
							System.out.println("VOSpec has not registered to hub");
							return;
						}
						List<URI> recipientIds = new ArrayList<URI>();
					recipientIds.add(synResultView.targetId);
					// The spectrum load message gets three arguments: a file URL, a fixed id
					// string and an empty string.
					List args1 = new ArrayList();
					args1.add("file:///C:/das/DATA/Spectrum/spSpec-51602-0266-001.fit");
					args1.add("plastic://acr/11304E1119F-5E6FC22A");
					args1.add("");
					try {
						URI message = new URI("ivo://votech.org/spectrum/loadFromURL");
						synResultView.hub.requestToSubset(synResultView.plid, message,
								args1, recipientIds);
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
					
				

			}

		}
	}

	// a tenth of a second, while a tool or the hub starts
	private void pause() {
		// An interruption is printed and swallowed, so the polling loops keep counting instead of
		// stopping early.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by the hub for messages sent to this application; returns the display name for
	 * GET_NAME and an empty string for any other message.
	 */
	public Object perform(URI sender, URI message, List args) {
		Object result = "";
		if (message.equals(CommonMessageConstants.GET_NAME)) {
			result = "VODAS App";
		}
		return result;
	}
}
