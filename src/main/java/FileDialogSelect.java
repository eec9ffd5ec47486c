/*
 * Asks for one file in a modal load dialog during construction, storing its directory and full
 * path; both stay null on cancel.
 */
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.File;

public class FileDialogSelect extends Frame{

	String selectfile;
	String dir;

  	FileDialogSelect()	{
		//コンストラクタ
		setLayout(new FlowLayout());
		setVisible(false);

		FileDialog dialog=new FileDialog(this,"対象ファイル選択",FileDialog.LOAD);
		dialog.setVisible(true);
		if(dialog.getFile()!= null){
			dir=dialog.getDirectory();
			// Adds a separator so the directory joins with the name.
			if(!dir.endsWith(File.separator)){
				dir += File.separator;
			}
			selectfile = dir+dialog.getFile(); //fullpath
		}
	}
}
