// ダイアログの使用例：FileDialogSelect でファイルを選び，そのフルパスを JDlg_Info に表示する
import javax.swing.JDialog;

public class DialogExample {
	public static void main(String[] args) {
		FileDialogSelect select = new FileDialogSelect();	// 対象ファイル選択（キャンセル時は null）
		select.dispose();
		// The disposed selection dialog becomes the owner of the info dialog, which shows the
		// chosen full path as its message.
		JDlg_Info info = new JDlg_Info(select, "選択ファイル", String.valueOf(select.selectfile));
		info.progressBar.setValue(100);
		// Closing the info dialog only releases it, rather than using the default close behaviour.
		info.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		info.setVisible(true);
	}
}
