/*
 * Runs both dialogs on screen and checks what they hold. One test builds FileDialogSelect on a
 * worker thread, finds its showing FileDialog, sets a folder and file, and hides it. The other
 * test opens JDlg_Info and checks its title, position and message.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class DialogsTest {

	FileDialogSelect select;

	@Test
	void fileDialogSelectGivesFullPathAndFolder() throws Exception {
		// X の FileDialog は隠すときに作業フォルダへ戻るため，作業フォルダのファイルを選ぶ
		String dir = new File(System.getProperty("user.dir")).getCanonicalPath();
		// The constructor waits while the modal dialog is open, so it runs off the test thread and
		// stores its result in the field.
		Thread t = new Thread(() -> select = new FileDialogSelect());
		t.start();
		FileDialog dialog = null;
		// Polls every 50 ms until the dialog shows; the class-level 60-second timeout ends the
		// test if it never appears.
		while (dialog == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof FileDialog && w.isShowing()) dialog = (FileDialog) w;
			}
		}
		assertEquals("対象ファイル選択", dialog.getTitle());
		dialog.setDirectory(dir);
		dialog.setFile("pom.xml");
		do { dialog.setVisible(false); t.join(100); } while (t.isAlive());	// モーダル待ちに入る前に隠すと戻らないので繰り返す
		assertEquals(dir + File.separator + "pom.xml", select.selectfile);
		assertEquals(dir + File.separator, select.dir);
		select.dispose();
	}

	@Test
	void infoDialogShowsAndChangesMessage() {
		JDlg_Info info = new JDlg_Info((Frame) null, "情報", "処理中");
		info.setVisible(true);
		assertEquals("情報", info.getTitle());
		assertEquals(new Point(50, 50), info.getLocation());
		assertEquals("処理中", info.JTextArea1.getText());
		info.setMsgText("完了");
		assertEquals("完了", info.JTextArea1.getText());
		info.close();
		assertFalse(info.isDisplayable());
	}
}
