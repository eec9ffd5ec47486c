// ブラウザの Java プラグインの代役（スタンドイン）
// code base・document base をコマンドラインで指定したフォルダとし，password を
// アプレットの大きさのウィンドウに入れて init()，start() を呼び出す。
// showDocument() はブラウザの移動先（URL とターゲット）を標準出力へ出すだけ。
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;

@SuppressWarnings("removal")
public class PluginHost implements AppletStub, AppletContext {

	URL base;
	password applet = new password();
	JFrame frame = new JFrame("password");

	PluginHost(File folder) throws MalformedURLException {
		base = folder.getAbsoluteFile().toURI().toURL();
		applet.setStub(this);
		frame.add(applet);
		applet.init();
		frame.getContentPane().setPreferredSize(applet.getSize());
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		applet.start();
	}

	public static void main(String[] args) throws MalformedURLException {
		new PluginHost(new File(args.length > 0 ? args[0] : "."));
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	/**
	 * Every name gives null here, whereas a browser plugin returns the value of the applet's
	 * matching param tag.
	 */
	public String getParameter(String name) { return null; }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	// AppletContext
	public void showDocument(URL url, String target) {
		System.out.println(url + " " + target);
	}
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return null; }
	public void showStatus(String status) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
