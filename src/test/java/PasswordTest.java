/*
 * Tests the password login applet by running it inside PluginHost, with a JUnit temporary folder
 * as the code base. Each test first writes the config and account files it needs, then calls
 * open(). Logins fill tf2 and tf and click btn on a worker thread; press() watches for a
 * JOptionPane, closes it and returns its message. Page jumps are read from System.out, where
 * PluginHost.showDocument prints the URL and target. System.out is redirected into out before each
 * test and restored afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// password をスタンドイン（PluginHost）で動かし，一時フォルダを code base とする
@Timeout(60)
class PasswordTest {

	/**
	 * Expected warning for a wrong user and password pair or for an empty field.
	 */
	static final String NG = "ユーザＩＤまたはパスワードが違います。再入力して下さい。";
	/**
	 * Nine bytes, used as is for Blowfish, which accepts keys of that length.
	 */
	static final byte[] TRIAL_KEY = "TRIAL_KEY".getBytes();
	/**
	 * DESede needs a 24-byte key: the 9 bytes of TRIAL_KEY plus 15 'T' bytes make exactly 24.
	 */
	static final byte[] DESEDE_KEY = "TRIAL_KEYTTTTTTTTTTTTTTT".getBytes();	// 24文字まで'T'で補う

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so files from one test never
	 * reach another.
	 */
	@TempDir
	File dir;
	PluginHost host;
	/**
	 * Keeps the real stream so close() can put it back.
	 */
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void captureOut() {
		// Autoflush makes each println reach out at once, so assertions see it right after the
		// click.
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void close() {
		System.setOut(stdout);
		// host stays null when a test fails before open() completes; otherwise the frame is closed
		// so its window does not keep showing.
		if (host != null) host.frame.dispose();
	}

	/**
	 * Files.write with a list writes UTF-8 and ends every line with the line separator.
	 */
	void write(String name, String... lines) throws Exception {
		Files.write(new File(dir, name).toPath(), Arrays.asList(lines));
	}

	/**
	 * The i-th lines of the three files form one account; for example, accounts("alice", "bob")
	 * writes alice/bob, alicepw/bobpw and alice.html/bob.html.
	 */
	void accounts(String... users) throws Exception {
		String[] pass = new String[users.length], url = new String[users.length];
		for (int i = 0; i < users.length; i++) {
			pass[i] = users[i] + "pw";
			url[i] = users[i] + ".html";
		}
		write("login_set.txt", users);
		write("pass_set.txt", pass);
		write("url_set.txt", url);
	}

	void open() throws Exception {
		host = new PluginHost(dir);
	}

	/**
	 * Unlike Runnable, this lets press() take lambdas that throw checked exceptions.
	 */
	interface Action { void run() throws Exception; }

	// 操作を別スレッドで行い，JOptionPane が出ればそのメッセージを返して閉じる（出なければ null）
	String press(Action action) throws Exception {
		Thread t = new Thread(() -> {
			// An exception here only ends the worker thread, so press() then returns null rather
			// than failing the test.
			try { action.run(); } catch (Exception e) { throw new RuntimeException(e); }
		});
		t.start();
		while (t.isAlive()) {
			for (Window w : Window.getWindows()) {
				JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class).stream().findFirst().orElse(null) : null;
				if (pane != null) {
					do { w.dispose(); t.join(100); } while (t.isAlive());	// モーダル待ちに入る前の dispose は効かないので繰り返す
					return (String) pane.getMessage();
				}
			}
			Thread.sleep(50);
		}
		// null means the action finished without any dialog, which the tests treat as a successful
		// login.
		return null;
	}

	String login(String user, String pass) throws Exception {
		host.applet.tf2.setText(user);
		host.applet.tf.setText(pass);
		return press(() -> host.applet.btn.doClick());
	}

	/**
	 * Depth-first search: a parent is added before its children, so list order follows the layout
	 * order that labels() and get(0) rely on.
	 */
	static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	List<String> labels() {
		List<String> texts = new ArrayList<>();
		for (JLabel l : find(host.applet.getContentPane(), JLabel.class)) texts.add(l.getText());
		return texts;
	}

	@Test
	void defaultScreenWithoutConfig() throws Exception {
		open();
		password ap = host.applet;
		// No files are written, so the applet shows its default texts and colours.
		assertEquals(Arrays.asList("ユーザＩＤ", "パスワード"), labels());
		assertEquals("ＯＫ", ap.btn.getText());
		assertEquals("キャンセル", ap.btn2.getText());
		assertEquals('*', ap.tf.getEchoChar());
		assertEquals(350, ap.getWidth());
		assertEquals(200, ap.getHeight());
		assertEquals(Color.lightGray, ap.getContentPane().getBackground());
	}

	@Test
	void ownLookFromConfig() throws Exception {
		// Comment and blank lines are mixed with the codes. As asserted below, bgcolor=4 gives
		// black, fgusrid=3 makes the first label white, bgcbtn1=6 gives yellow and fgcbtn1=8 gives
		// red, while edcodfg=0 leaves the account files plain.
		write("config.txt", "# own look", "", "   ", "bgcolor=4", "loguser=1", "pssword=2", "button1=3",
				"button2=5", "bgcbtn1=6", "fgcbtn1=8", "fgusrid=3", "edcodfg=0");
		open();
		password ap = host.applet;
		assertEquals(Color.black, ap.getContentPane().getBackground());
		assertEquals(Arrays.asList("USERID", "Password"), labels());
		assertEquals(Color.white, find(ap.getContentPane(), JLabel.class).get(0).getForeground());
		assertEquals("ログイン", ap.btn.getText());
		assertEquals("戻る", ap.btn2.getText());
		assertEquals(Color.yellow, ap.btn.getBackground());
		assertEquals(Color.red, ap.btn.getForeground());
	}

	@Test
	void loginSendsEachUserToOwnUrl() throws Exception {
		accounts("alice", "bob", "carol");
		open();
		assertNull(login("alice", "alicepw"));
		// The jump is the code base plus the user's url_set entry with target _top, so the output
		// ends in "/alice.html _top".
		assertTrue(out.toString().contains("/alice.html _top"), out.toString());
		assertNull(login("bob", "bobpw"));
		assertTrue(out.toString().contains("/bob.html _top"), out.toString());
	}

	@Test
	void wrongPairOrEmptyFieldWarns() throws Exception {
		accounts("alice", "bob");
		open();
		assertEquals(NG, login("alice", "bobpw"));
		// An empty password or an empty user ID gets the same warning as a wrong pair.
		assertEquals(NG, login("alice", ""));
		assertEquals(NG, login("", "alicepw"));
		assertFalse(out.toString().contains("_top"));
	}

	@Test
	void moreThanFiveAccountsLetsNoOneIn() throws Exception {
		// Six accounts is more than the five allowed, so even a correct pair is refused.
		accounts("u1", "u2", "u3", "u4", "u5", "u6");
		open();
		assertEquals("ユーザ登録数が許容範囲を超えています。", login("u1", "u1pw"));
		assertFalse(out.toString().contains("_top"));
	}

	// 暗号化ファイル：レコード0は DESede で暗号方式，以降は各行，各レコードの末尾は "Z\r\n"
	void encrypted(String name, String mark, String alg, byte[] key, String... lines) throws Exception {
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		f.write(encrypt("DESede", DESEDE_KEY, mark));
		f.write("Z\r\n".getBytes());
		for (String line : lines) {
			f.write(encrypt(alg, key, line));
			f.write("Z\r\n".getBytes());
		}
		Files.write(new File(dir, name).toPath(), f.toByteArray());
	}

	static byte[] encrypt(String alg, byte[] key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance(alg);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, alg));
		return cipher.doFinal(text.getBytes());
	}

	/**
	 * edcodfg=1 tells the applet to read encrypted files; all three files share the same mark and
	 * key.
	 */
	void encryptedAccounts(String mark, String alg, byte[] key) throws Exception {
		write("config.txt", "edcodfg=1");
		encrypted("login_set.txt", mark, alg, key, "alice", "bob");
		encrypted("pass_set.txt", mark, alg, key, "alicepw", "bobpw");
		encrypted("url_set.txt", mark, alg, key, "alice.html", "bob.html");
		open();
	}

	@Test
	void encryptedBlowfishAndDesedeFilesLogIn() throws Exception {
		encryptedAccounts("B", "Blowfish", TRIAL_KEY);
		assertNull(login("bob", "bobpw"));
		assertTrue(out.toString().contains("/bob.html _top"), out.toString());
		// The first frame is closed by hand, because close() only closes the frame of the last
		// host.
		host.frame.dispose();

		encryptedAccounts("T", "DESede", DESEDE_KEY);
		assertNull(login("alice", "alicepw"));
		assertTrue(out.toString().contains("/alice.html _top"), out.toString());
	}

	@Test
	void desFileWithTrialKeyWarns() throws Exception {
		write("config.txt", "edcodfg=1");
		// DES keys are 8 bytes, so only the first 8 of the 9 TRIAL_KEY bytes are used.
		encrypted("login_set.txt", "D", "DES", Arrays.copyOf(TRIAL_KEY, 8), "alice");
		// The warning appears while open() runs init(), so open() itself goes through press().
		String msg = press(this::open);
		assertTrue(msg.startsWith("暗号方式[DES]です。"), msg);
	}

	@Test
	void cancelGoesToCancelPage() throws Exception {
		open();
		host.applet.btn2.doClick();
		// Cancel jumps to cancel.html in the code base with target _top, without needing any
		// account files.
		assertTrue(out.toString().contains(dir.toURI().toURL() + "cancel.html _top"), out.toString());
	}

	@Test
	void enterInPasswordFieldLogsIn() throws Exception {
		accounts("alice");
		open();
		host.applet.tf2.setText("alice");
		host.applet.tf.setText("alicepw");
		// postActionEvent fires the password field's action listeners just as pressing Enter
		// would.
		assertNull(press(() -> host.applet.tf.postActionEvent()));
		assertTrue(out.toString().contains("/alice.html _top"), out.toString());
	}

	@Test
	void keyFileWithAnotherKeyStaysTrial() throws Exception {
		// The key file does not hold the expected key, and alice's login below shows the regular
		// account files are still used.
		write("iceman2005createauthor_key.txt", "NOT_THE_LICENSE_KEY");
		write("iceman2005createauthor_login.txt", "full");
		write("iceman2005createauthor_pswd.txt", "fullpw");
		write("iceman2005createauthor_url.txt", "full.html");
		accounts("alice");
		open();
		assertNull(login("alice", "alicepw"));
		assertTrue(out.toString().contains("/alice.html _top"), out.toString());
	}
}
