/*
 * Shows a login applet with a user ID field, a password field and two buttons, and on a matching
 * ID/password pair sends the browser to a URL listed for that pair. init first checks a license
 * key file on the server to choose between a trial mode (at most 5 accounts, fixed file names) and
 * a full mode (at most 1000 accounts, file names prefixed by Kdata), then reads config.txt for
 * colors, labels and whether the account files are encrypted. IDs, passwords and URLs come from
 * three parallel files and are paired by position, with logmax_g counting the IDs. Encrypted files
 * are split into records by bytefread and decrypted by fileDecode, whose first record picks DES,
 * Blowfish or DESede. The OK button and the Enter key in the password field run DataCheck against
 * the loaded arrays.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * State lives in instance fields shared by init, the file readers and DataCheck; the readers fill
 * arrays and counters that DataCheck reads later, and the listeners that call DataCheck are only
 * registered at the end of init's widget setup.
 */
public class password extends JApplet{

	/**
	 * Shared by both labels and, in the fixed layout, by both buttons.
	 */
	private final static Font FONT = new Font("Monospaced", Font.PLAIN, 12) ;

// インスタンス変数定義
// TextField，Label定義
	URL cancleUrl ;
	String[] paths ;

	/**
	 * tf holds the password and tf2 the user ID; both are created in init after the labels and
	 * buttons exist.
	 */
	JPasswordField tf;
	JTextField tf2;
	/**
	 * The buttons are constructed by initDefSetFix or initDefSetFree and only positioned and given
	 * listeners in init, so one of those methods must run before init touches them.
	 */
	JButton btn, btn2 ;

	/**
	 * Trial-mode parallel arrays: index n of login, pass and url describes one account, in file
	 * order. Six slots, while initMaxCheck refuses logins once more than five IDs are loaded.
	 */
	String[] pass = new String[6];
	String[] login = new String[6];
	URL[] url = new URL[6];

	/**
	 * Full-mode counterparts with 1001 slots; initTlMaxCheck refuses logins once more than 1000
	 * IDs are loaded.
	 */
	String[] tlpass = new String[1001];		//正式版パスワード
	String[] tllogin = new String[1001];	//正式版ユーザーＩＤ
	URL[] tlurl = new URL[1001];			//正式版URL

// Key定義
// ライセンス固有Key・・・各個別固有情報につき分岐，キー情報変更
	String addtion = "author" ;
// 共通Key
	String kd01 = "LICENSE_KEY_PART_1" ;
	/**
	 * kd01, kd02 and kd03 are joined in init into KeyCodefix, which the first data line of the key
	 * file must equal exactly for full mode.
	 */
	String kd02 = "LICENSE_KEY_PART_2" ;
	String kd03 = "LICENSE_KEY_PART_3" ;
	/**
	 * Ktop, Kmid, Ktail and addtion are joined in that order into Kdata, the prefix of every
	 * full-mode file name (key, login, password, URL).
	 */
	String Ktop = "iceman" ;
	String Kmid = "2005" ;
	String Ktail = "create" ;
	/**
	 * Stays null until init builds it, so initKeyCheck and the full-mode readers depend on init
	 * setting it first.
	 */
	String Kdata;
	String KeyData = "logpass2005";

	/**
	 * Each reader stores the name of the file it opens here.
	 */
	String lFileName, pFileName, uFileName, kFileName, dFileName;		// Filename格納
	/**
	 * Key for the full-mode encrypted account files, filled by fileDecode with fType 6 from
	 * decodekey.dat; if that step yields nothing it stays empty and fileDecode refuses types 3 to
	 * 5 with a dialog.
	 */
	String decpassword_g = "" ;
	/**
	 * Holds config.txt lines, read whole before parsing; the first null slot marks the end of the
	 * data.
	 */
	String [] buff = new String[1001];
	/**
	 * Count of user IDs loaded in either mode; it is also the next free index in login or tllogin
	 * and the loop bound in DataCheck. Password and URL readers keep their own local counters.
	 */
	int logmax_g =0 ;
	/**
	 * Starts true and is overwritten by initMaxCheck or initTlMaxCheck; while true, DataCheck
	 * refuses every login with a dialog.
	 */
	boolean maxchk = true ;
	/**
	 * True only when initKeyCheck found the expected key; it selects full or trial behaviour in
	 * init, fileDecode and DataCheck.
	 */
	boolean tlchk = false ;
	/**
	 * First data line of the key file; KeyCodefix is the value it is compared with.
	 */
	String KeyCode ="" ;
	String KeyCodefix ;

// パラメータ関連
	int bgcolor_=0 ;	// 背景色規定
	/**
	 * Each of these holds a single digit 0 to 9 parsed by initDefRead and mapped to a color or
	 * text by a switch in initDefSetFree; digits without a case fall to that switch's default.
	 */
	int bgcbtn1_=0 ;	// ボタン1背景色規定
	int bgcbtn2_=0 ;	// ボタン2背景色規定
	int fgusrid_=0 ;	// ユーザＩＤ文字色
	int fgpaswd_=0 ;	// パスワード文字色
	int fgcbtn1_=0 ;	// ボタン1文字色
	int fgcbtn2_=0 ;	// ボタン2文字色
	int loguser_=0 ;	// ユーザＩＤ名称
	int pssword_=0 ;	// パスワード名称
	int button1_=0 ;	// ボタン1名称
	int button2_=0 ;	// ボタン2名称
	/**
	 * Only the value 1 selects the encrypted readers; any other value uses the plain-text readers.
	 */
	int edcodfg_=0 ;	// 暗号化設定，1：暗号化設定

	/**
	 * True only when config.txt was read to the end without an IOException; it decides between
	 * initDefSetFree, which uses the parsed values, and initDefSetFix, which ignores them.
	 */
	boolean dflag = false ;	// パラメータ指定成功チェック

	/**
	 * Codes passed as intMst to MsgDisp to pick the dialog icon and title suffix.
	 */
	final int ErrSw = 0;
	final int WarnSw = 1;
	final int InfoSw = 2;

	/**
	 * Label texts, replaced by initDefSetFree according to loguser_ and pssword_.
	 */
	String strUid = "ユーザＩＤ";
	String strPass = "パスワード";

// 画面イニシャル処理
	public void init() {

		 // A failure here is only printed; the applet then keeps the default look and feel.
		 try {
		 UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		 }catch( Exception e ){
			e.printStackTrace();
		 	System.out.println("ルックアンドフィール設定でエラー発生");
		 }

		// 認証鍵複合体生成
		KeyCodefix =  kd01 + kd02 +kd03 ;
		// Kdata and KeyCodefix must be built before initKeyCheck, which uses Kdata for the key
		// file name and KeyCodefix for the comparison.
		Kdata = Ktop + Kmid + Ktail + addtion ;

		// lic,tall判定 key元データ読み込み
		initKeyCheck();										// 正式版 key照合(無い＝認証ＮＧ)

		// Reading the config and running initDefSetFree or initDefSetFix must come before the
		// layout steps below, because those methods create btn and btn2 and set the applet
		// background that the content pane copies.
		if(tlchk == true){
			// 読み込ファイル指定
			initDefRead(true);
			// パラメータ設定
			if (dflag == true){
				//指定ＯＫ
				initDefSetFree();
			}else{
				// 未指定
				initDefSetFix();
			}
		}else{
			// 読み込ファイル指定
			initDefRead(false) ;
			if (dflag == true){
				// 配色変更
				initDefSetFree();
			}else{
				// 未変更
				initDefSetFix();
			}
		}

		// レイアウトマネージャー ＮＵＬＬ化（絶対座標指定）
		getContentPane().setLayout(null);
	    // The content pane is painted on top of the applet, so the applet color chosen earlier is
	    // copied here; otherwise the pane would keep its own default color.
	    getContentPane().setBackground(getBackground());	// 背景色（initDefSetFix／initDefSetFree で設定）
		// With a null layout every component below is placed by the absolute bounds given to it.
		setSize(350, 200);	// フレーム幅，幅高さ 350x200

		// ユーザＩＤ
		tf2=new JTextField(100);	// 文字表示文字数
		getContentPane().add(tf2);
		tf2.setBounds(130, 40, 120, 20) ;
		// Enter in the user ID field only moves focus to the password field.
		tf2.addActionListener(new FcsTrns2Listener());
		// パスワード
		tf = new JPasswordField(100);
		getContentPane().add(tf);
		tf.setBounds(130, 80, 120, 20) ;
		tf.setEchoChar('*');		// エコーバック用文字(一応変更可能に)
		// Enter in the password field runs the same check as the OK button.
		tf.addActionListener(new FcsTrnsListener());

		// OK ボタン
		btn.setBounds(90, 140, 80, 24) ;
		// ACTION 処理登録  OK ボタン
		btn.addActionListener(new btnClickListener());
		// extBtn ボタン
		btn2.setBounds(190, 140, 90, 24) ;
		// ACTION 処理登録  キャンセル ボタン
		btn2.addActionListener(new btn2ClickListener());

		// 初期値位置
		tf2.requestFocus();

        // cancel URL設定
		paths = new String[3];
		paths[0] = new String("./cancel.html");
		try {
		    // The cancel page is resolved against the HTML page's URL (document base), while the
		    // data files are resolved against the code base. If the URL is malformed, cancleUrl
		    // stays null and the cancel button only logs.
		    cancleUrl = new URL(getDocumentBase(), paths[0]);
		} catch (MalformedURLException e) {
			cancleUrl = null;
		}

        // 読み込ファイル判定
		if(tlchk == true){
			// In full mode the decode key file must be decrypted first, because fType 6 stores the
			// key that fileDecode then uses for the login, password and URL files.
			if(edcodfg_ == 1){
				// 暗号化するファイル
				initTlDkeyReadDec();			// 正式版 Decode ＫＥＹ読込
				initTlLogReadDec();				// 正式版 ユーザーＩＤ暗号復号化
				initTlPasReadDec();				// 正式版 パスワード暗号復号化
				initTlUrlReadDec();				// 正式版 ＵＲＬ暗号復号化
			}else{
				// Plain-text readers; trial mode has no decode key file because fileDecode uses a
				// fixed key there.
				initTlLogRead();			// 正式版 ログイン読み込み
				initTlPasRead();			// 正式版 パスワード読み込み
				initTlUrlRead();			// 正式版 ＵＲＬ読み込み
			}
			// MAX数チェック
			initTlMaxCheck();			// 正式版 ユーザー登録数チェック
		}else{
			// lic,tall判定結果により初期化対象切替え
			if(edcodfg_ == 1){
				// 暗号化するファイル
				initLogReadDec();			// 試用版 ユーザーＩＤ暗号復号化
				initPasReadDec();			// 試用版 パスワード暗号復号化
				initUrlReadDec();			// 試用版 ＵＲＬ暗号復号化
			}else{
				initLogRead();				// 試用版 ログイン読み込み
				initPasRead();				// 試用版 パスワード読み込み
				initUrlRead();				// 試用版 ＵＲＬ読み込み
			}
			// MAX数チェック
			initMaxCheck();				// 試用版 ユーザー登録数チェック
		}

	} // init() end

// イニシャル処理メソッド

// 情報設定ファイルオープン処理
	private void initDefRead(boolean pmk)  {

		// Reads config.txt from the code base as Shift_JIS into buff, then parses each line as a
		// 7-character item name, one separator character and one digit; for example "bgcolor=3"
		// gives name "bgcolor" and sets bgcolor_ to 3. Blank lines, lines starting with # and
		// unknown names are skipped, and a name given twice keeps its last value.
		String [] buf = new String[buff.length];
		String dat ;

		dat="";

		if (pmk ==true ) {
			dFileName="config.txt" ;
		}else {
			dFileName="config.txt" ;
		}

		try{
			URL url = new URL(getCodeBase(), dFileName);
			InputStream in = url.openStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "SJIS"));
			String line = "";
			int i = 0;
			// The whole file is read before parsing, so the parse loop below ends at the first
			// null slot of buff.
			while (null != (line = reader.readLine())) {
				buff[i] = line;
				i++;
			}
			i=0;
			for (i = 0; i < buff.length; i++) {
				if (buff[i] == null) {
					break; // 読込み行の終端
				}
				dat = buff[i] ;
				if (dat.compareTo("") == 0)			{  	// 存在しない場合
 							//  配置対象無しなので，配列加算なし
					continue;
				}
				// The empty-line check must come first, because substring(0,1) needs at least one
				// character.
				if (dat.substring(0,1).compareTo("#") == 0){  // コメント行の場合
							//  配置対象無しなので，配列加算なし
					continue;
				}

				// 項目名称判定
				buf[i] = buff[i].substring(0, Math.min(7, buff[i].length())) ;	// 7文字未満の行はどの項目にも一致しない
				if (buf[i].compareTo("bgcolor") == 0 ) {		//　背景色規定
					// Only the character at index 8 is read and index 7 is skipped whatever it
					// holds, so "bgcolor 3" and "bgcolor=3" read the same and values above 9 can't
					// be written.
					buf[i]= buff[i].substring(8,9) ;
					bgcolor_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("loguser") == 0 ){			//　ユーザＩＤ名称
					buf[i]= buff[i].substring(8,9) ;
					loguser_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("pssword") == 0 ){			//　パスワード名称
					buf[i]= buff[i].substring(8,9) ;
					pssword_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("button1") == 0 ){			//　ボタン１名称
					buf[i]= buff[i].substring(8,9) ;
					button1_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("button2") == 0 ){			//　ボタン２名称
					buf[i]= buff[i].substring(8,9) ;
					button2_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("bgcbtn1") == 0 ){			//　ボタン１背景色規定
					buf[i]= buff[i].substring(8,9) ;
					bgcbtn1_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("bgcbtn2") == 0 ){			//　ボタン２背景色規定
					buf[i]= buff[i].substring(8,9) ;
					bgcbtn2_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("fgcbtn1") == 0 ){			//　ボタン１文字色規定
					buf[i]= buff[i].substring(8,9) ;
					fgcbtn1_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("fgcbtn2") == 0 ){			//　ボタン２文字色規定
					buf[i]= buff[i].substring(8,9) ;
					fgcbtn2_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("fgusrid") == 0 ){			//　ユーザ文字色規定
					buf[i]= buff[i].substring(8,9) ;
					fgusrid_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("fgpaswd") == 0 ){			//　パスワード文字色規定
					buf[i]= buff[i].substring(8,9) ;
					fgpaswd_ =  (Integer.parseInt(buf[i]));
				}
				if (buf[i].compareTo("edcodfg") == 0 ){			//　ファイル暗号化指定
					buf[i]= buff[i].substring(8,9) ;
					edcodfg_ =  (Integer.parseInt(buf[i]));
				}
			}
			// Set only after every line has been parsed.
			dflag = true ;	//	処理成功

		 }catch( IOException e ){
			System.out.println("●初期設定読込みエラー") ;
			// On an IOException, such as a missing file, the item fields keep their earlier values
			// and init chooses the fixed layout.
			dflag = false ;	// 処理ＮＧ
		 }
	} // initDefRead() end


// 初期化設定値設定処理（エラー時）
	private void initDefSetFix() {

		// Fixed layout used when the config couldn't be read: light gray background, Japanese
		// label and button texts, black text on light gray buttons, with labels at the same bounds
		// initDefSetFree uses. The buttons are added here but positioned later by init.
		setBackground(Color.lightGray);		// 背景色＝lightGray
		// ユーザＩＤ表示ラベル生成
		JLabel label1=new JLabel("ユーザＩＤ" ,SwingConstants.TRAILING);
		label1.setFont(FONT) ;
		label1.setBounds(40, 40, 80, 20) ;
		label1.setForeground(Color.black);
		getContentPane().add(label1);
		// パスワード表示ラベル生成
		JLabel label2=new JLabel("パスワード" ,SwingConstants.TRAILING);
		label2.setFont(FONT) ;
		label2.setBounds(40, 80, 80, 20) ;
		label2.setForeground(Color.black);
		getContentPane().add(label2);

		//　OKボタン生成
		btn = new JButton("ＯＫ");
		btn.setForeground(Color.black);
		btn.setBackground(Color.lightGray);
		btn.setFont(FONT) ;
		getContentPane().add(btn);
		// 取消しボタン生成
		btn2 = new JButton("キャンセル");
		btn2.setForeground(Color.black);
		btn2.setBackground(Color.lightGray);
		btn2.setFont(FONT) ;
		getContentPane().add(btn2);

	}// setfix() end

// 初期化設定値設定処理（変更時）
	private void initDefSetFree() {

		// 背景色設定
		switch( bgcolor_ ){
			// Each switch in this method maps one config digit to a color or text. For example
			// bgcolor_ 2 makes the applet background dark gray, which init then copies to the
			// content pane.
			case 0 : 							// 背景色＝lightGray
				setBackground(Color.lightGray);
				break;
			case 1 : 							// 背景色＝gray
				setBackground(Color.gray);
				break;
			case 2 : 							// 背景色＝darkGray
				setBackground(Color.darkGray);
				break;
			case 3 :						// 背景色＝white
				setBackground(Color.white);
				break;
			case 4 : 							// 背景色＝black
				setBackground(Color.black);
				break;
			case 5 : 							// 背景色＝blue
				setBackground(Color.blue);
				break;
			case 6 : 							// 背景色＝yellow
				setBackground(Color.yellow);
				break;
			case 7 : 							// 背景色＝green
				setBackground(Color.green);
				break;
			case 8 : 							// 背景色＝red
				setBackground(Color.red);
				break;
			case 9 : 							// 背景色＝orange
				setBackground(Color.orange);
				break;
			default :
				setBackground(Color.lightGray);
				break;
		}
		// ボタン名称設定
		switch( button1_ ){
			// Digit 0 and the default give the same text.
			case 0 : 							// ＯＫ
				btn = new JButton("ＯＫ");
				break;
			case 1 : 							// OK
				btn = new JButton("OK");
				break;
			case 2 : 							// Ok
				btn = new JButton("Ok");
				break;
			case 3 :							// ﾛｸﾞｲﾝ
				btn = new JButton("ログイン");
				break;
			case 4 : 							// 認証
				btn = new JButton("認証");
				break;
			case 5 : 							// 完了
				btn = new JButton("完了");
				break;
			default :
				btn = new JButton("ＯＫ");
				break;
		}
		switch( button2_ ){
			case 0 : 							// キャンセル
				btn2 = new JButton("キャンセル");
				break;
			case 1 : 							// CANCEL
				btn2 = new JButton("CANCEL");
				break;
			case 2 : 							// Cancel
				btn2 = new JButton("Cancel");
				break;
			case 3 : 							// 取消
				btn2 = new JButton("取消し");
				break;
			case 4 : 							// 中止
				btn2 = new JButton("中止");
				break;
			case 5 :						// 戻る
				btn2 = new JButton("戻る");
				break;
			default :
				btn2 = new JButton("キャンセル");
				break;
		}
		// コンポーネントに表示用に追加
		getContentPane().add(btn);
		getContentPane().add(btn2);


		// ボタン背景色設定
		switch( bgcbtn1_ ){
			case 0 : 							// 背景色＝lightGray
				btn.setBackground(Color.lightGray);
				break;
			case 1 : 							// 背景色＝gray
				btn.setBackground(Color.gray);
				break;
			case 2 : 							// 背景色＝darkGray
				btn.setBackground(Color.darkGray);
				break;
			case 3 :							// 背景色＝white
				btn.setBackground(Color.white);
				break;
			case 4 : 							// 背景色＝black
				btn.setBackground(Color.black);
				break;
			case 5 : 							// 背景色＝blue
				btn.setBackground(Color.blue);
				break;
			case 6 : 							// 背景色＝yellow
				btn.setBackground(Color.yellow);
				break;
			case 7 : 							// 背景色＝green
				btn.setBackground(Color.green);
				break;
			case 8 : 							// 背景色＝red
				btn.setBackground(Color.red);
				break;
			case 9 : 							// 背景色＝orange
				btn.setBackground(Color.orange);
				break;
			default :
				btn.setBackground(Color.lightGray);
				break;
		}
		// ボタン文字色設定
		switch( fgcbtn1_ ){
			case 0 : 							// 文字色＝lightGray
				btn.setForeground(Color.lightGray);
				break;
			case 1 : 							// 文字色＝gray
				btn.setForeground(Color.gray);
				break;
			case 2 : 							// 文字色＝darkGray
				btn.setForeground(Color.darkGray);
				break;
			case 3 : 							// 文字色＝white
				btn.setForeground(Color.white);
				break;
			case 4 : 							// 文字色＝black
			btn.setForeground(Color.black);
				break;
			case 5 : 						// 文字色＝blue
				btn.setForeground(Color.blue);
				break;
			case 6 : 						// 文字色＝yellow
				btn.setForeground(Color.yellow);
				break;
			case 7 : 						// 文字色＝green
				btn.setForeground(Color.green);
				break;
			case 8 : 						// 文字色＝red
				btn.setForeground(Color.red);
				break;
			case 9 : 						// 文字色＝orange
				btn.setForeground(Color.orange);
				break;
			default :
				btn.setForeground(Color.black);
				break;
		}

		// ボタン２背景色設定
		switch( bgcbtn2_ ){
			case 0 : 						// 背景色＝lightGray
				btn2.setBackground(Color.lightGray);
				break;
			case 1 : 						// 背景色＝gray
				btn2.setBackground(Color.gray);
				break;
			case 2 : 						// 背景色＝darkGray
				btn2.setBackground(Color.darkGray);
				break;
			case 3 : 						// 背景色＝white
				btn2.setBackground(Color.white);
				break;
			case 4 : 						// 背景色＝black
				btn2.setBackground(Color.black);
				break;
			case 5 : 						// 背景色＝blue
				btn2.setBackground(Color.blue);
				break;
			case 6 : 						// 背景色＝yellow
				btn2.setBackground(Color.yellow);
				break;
			case 7 : 						// 背景色＝green
				btn2.setBackground(Color.green);
				break;
			case 8 : 						// 背景色＝red
				btn2.setBackground(Color.red);
				break;
			case 9 : 						// 背景色＝orange
				btn2.setBackground(Color.orange);
				break;
			default :
				// Each switch has its own default, so an unmatched digit gives black here but
				// light gray for bgcbtn1_.
				btn2.setBackground(Color.black);
				break;
		}
		// ボタン２文字色設定
		switch( fgcbtn2_ ){
			case 0 : 						// 文字色＝lightGray
				btn2.setForeground(Color.lightGray);
				break;
			case 1 : 						// 文字色＝gray
				btn2.setForeground(Color.gray);
				break;
			case 2 : 						// 文字色＝darkGray
				btn2.setForeground(Color.darkGray);
				break;
			case 3 : 						// 文字色＝white
				btn2.setForeground(Color.white);
				break;
			case 4 : 						// 文字色＝black
			btn2.setForeground(Color.black);
				break;
			case 5 : 						// 文字色＝blue
				btn2.setForeground(Color.blue);
				break;
			case 6 : 						// 文字色＝yellow
				btn2.setForeground(Color.yellow);
				break;
			case 7 : 						// 文字色＝green
				btn2.setForeground(Color.green);
				break;
			case 8 : 						// 文字色＝red
				btn2.setForeground(Color.red);
				break;
			case 9 : 						// 文字色＝orange
				btn2.setForeground(Color.orange);
				break;
			default :
			btn2.setForeground(Color.lightGray);
				break;
		}

		// ユーザＩＤ表示ラベル生成
		switch( loguser_ ){
			case 0 : 							// ユーザＩＤ
				strUid = "ユーザＩＤ";
				break;
			case 1 : 							// USERID
				strUid = "USERID";
				break;
			case 2 : 							// Userid
				strUid = "Userid";
				break;
			case 3 :							// UserName
				strUid = "UserName";
				break;
			case 4 : 							// User
				strUid = "User";
				break;
			case 5 : 							// 認証ＩＤ
				strUid = "認証ＩＤ";
				break;
			case 6 : 							// 識別ＩＤ
				strUid = "識別ＩＤ";
				break;
			case 7 : 							// ユーザ名
				strUid = "ユーザ名";
				break;
			// Digit 8 has no case and falls to the default text, while 9 gives a blank label.
			case 9 :			// 空白
				strUid = "  ";
				break;
			default :
				strUid = "ユーザＩＤ";
				break;
		}
		// Placed at the same bounds as in initDefSetFix, so it lines up with tf2 at y=40.
		JLabel label1=new JLabel(strUid ,SwingConstants.TRAILING);
		label1.setFont(FONT) ;
		getContentPane().add(label1);
		label1.setBounds(40, 40, 80, 20) ;
		// ユーザＩＤ 文字色設定
		switch( fgusrid_ ){
			// Digits 0 and 4 both give black here, unlike the button switches where 0 gives light
			// gray.
			case 0 : 								// 文字色＝black
				label1.setForeground(Color.black);
				break;
			case 1 : 								// 文字色＝gray
				label1.setForeground(Color.gray);
				break;
			case 2 : 								// 文字色＝darkGray
				label1.setForeground(Color.darkGray);
				break;
			case 3 : 								// 文字色＝white
				label1.setForeground(Color.white);
				break;
			case 4 : 								// 文字色＝black
				label1.setForeground(Color.black);
				break;
			case 5 : 									// 文字色＝blue
				label1.setForeground(Color.blue);
				break;
			case 6 : 								// 文字色＝yellow
				label1.setForeground(Color.yellow);
				break;
			case 7 : 								// 文字色＝green
				label1.setForeground(Color.green);
				break;
			case 8 : 								// 文字色＝red
				label1.setForeground(Color.red);
				break;
			case 9 : 								// 文字色＝orange
				label1.setForeground(Color.orange);
				break;
			default :
				label1.setForeground(Color.black);
				break;
		}

		// パスワード表示ラベル生成
		switch( pssword_ ){
			case 0 : 							// パスワード
				strPass = "パスワード";
				break;
			case 1 : 							// PASSWORD
				strPass = "PASSWORD";
				break;
			case 2 : 							// Password
				strPass = "Password";
				break;
			case 3 :							// PassWord
				strPass = "PassWord";
				break;
			case 4 : 							// Pwd
				strPass = "Pwd";
				break;
			case 5 : 							// 認証番号
				strPass = "認証番号";
				break;
			case 6 : 							// 暗証番号
				strPass = "暗証番号";
				break;
			// Digits 7 and 8 fall to the default text.
			case 9 :			// 空白
				strPass = "  ";
				break;
			default :
				strPass = "パスワード";
				break;
		}
		JLabel label2=new JLabel(strPass ,SwingConstants.TRAILING);
		label2.setFont(FONT) ;
		getContentPane().add(label2);
		label2.setBounds(40, 80, 80, 20) ;
		// パスワード 文字色設定
		switch( fgpaswd_ ){
			case 0 : 							// 文字色＝black
				label2.setForeground(Color.black);
				break;
			case 1 : 								// 文字色＝gray
				label2.setForeground(Color.gray);
				break;
			case 2 : 								// 文字色＝darkGray
				label2.setForeground(Color.darkGray);
				break;
			case 3 : 								// 文字色＝white
				label2.setForeground(Color.white);
				break;
			case 4 : 								// 文字色＝black
				label2.setForeground(Color.black);
				break;
			case 5 : 								// 文字色＝blue
				label2.setForeground(Color.blue);
				break;
			case 6 : 								// 文字色＝yellow
				label2.setForeground(Color.yellow);
				break;
			case 7 : 								// 文字色＝green
				label2.setForeground(Color.green);
				break;
			case 8 : 								// 文字色＝red
				label2.setForeground(Color.red);
				break;
			case 9 : 								// 文字色＝orange
				label2.setForeground(Color.orange);
				break;
			default :
			label2.setForeground(Color.black);
				break;
		}

	} // initSetFree() end

	// 試用版：ログイン情報ファイルオープン 非暗号化時
	private void initLogRead() {

		// Reads login_set.txt from the code base as Shift_JIS and appends each non-empty line not
		// starting with # to login at logmax_g. If the file can't be opened, logmax_g stays 0 and
		// DataCheck finds no accounts.
		String dat ;

		dat="";
		lFileName="login_set.txt" ;

		try{
			URL url = new URL(getCodeBase(), lFileName);
			InputStream in = url.openStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "SJIS"));
			String line = "";
			int i = 0;
			while (null != (line = reader.readLine())) {
				dat = line ;

				if (dat == null) {
					break; // 読込み行の終端
				}
				if (dat.compareTo("") == 0)			{  	// 存在しない場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}
				if (dat.substring(0,1).compareTo("#") == 0){  // コメント行の場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}

				// login, pass and url line up only because all three readers skip blank and #
				// lines the same way, so the nth data line of each file belongs to one account.
				login[logmax_g] = dat ;
				logmax_g++;		// ＭＡＸデータ数保存
				i++;			// 行カウントアップ
			}
		 }catch( IOException e ){
			// 何もせず→最後の画面表示でエラーメッセージ出力
		 }
	} // initLogRead() end

// 暗号化ファイル対応
	private void initLogReadDec()  {

		// fType 0 makes fileDecode append each decrypted line to login at logmax_g, as the plain
		// reader does.
		lFileName="login_set.txt" ;

		// ファイルを復号化
		if(fileDecode(0,lFileName) == false){
			System.out.println("●試用版ユーザID復号化ＮＧ") ;
		}

	} // initLogReadDec() end

	// 試用版：パスワード情報ファイルオープン 非暗号化時
	private void initPasRead() {

		// Fills pass from index 0 with its own counter and leaves logmax_g untouched, so DataCheck
		// compares only as many passwords as there are IDs; extra password lines are never used.
		String dat ;
		int idx = 0 ;

		dat="";
		pFileName="pass_set.txt" ;

		try{
			URL url = new URL(getCodeBase(), pFileName);
			InputStream in = url.openStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "SJIS"));
			String line = "";
			int i = 0;
			while (null != (line = reader.readLine())) {
				dat = line ;

				if (dat == null) {
					break; // 読込み行の終端
				}
				if (dat.compareTo("") == 0)			{  	// 存在しない場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}
				if (dat.substring(0,1).compareTo("#") == 0){  // コメント行の場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}

				// With data lines "a" and "b" in login_set.txt and "x" and "y" here, user "b"
				// pairs with password "y" at index 1.
				pass[idx] = dat ;
				idx++;			// 登録数カウントアップ
				i++;			// 行カウントアップ
			}
		 }catch( IOException e ){
			// 何もせず→最後の画面表示でエラーメッセージ出力
		 }
	} // initPasRead() end

// 暗号化ファイル対応
	private void initPasReadDec()  {

		pFileName="pass_set.txt" ;

		// ファイルを復号化
		if(fileDecode(1,pFileName) == false){
			System.out.println("●試用版パスワード復号化ＮＧ") ;
		}

	} // initPasReadDec() end

	// 試用版：URL情報ファイルオープン 非暗号化時
	private void initUrlRead() {

		// The URLs are resolved against the document base (the HTML page), not the code base the
		// file itself comes from.
		String dat ;
		int idx = 0 ;

		dat="";
		uFileName="url_set.txt" ;

		try{
			URL url = new URL(getCodeBase(), uFileName);
			InputStream in = url.openStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "SJIS"));
			String line = "";
			int i = 0;
			while (null != (line = reader.readLine())) {
				dat = line ;

				if (dat == null) {
					break; // 読込み行の終端
				}
				if (dat.compareTo("") == 0)			{  	// 存在しない場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}
				if (dat.substring(0,1).compareTo("#") == 0){  // コメント行の場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}

				try {
					this.url[idx] = new URL(getDocumentBase(), dat);
				} catch (MalformedURLException e) {
					System.out.println("●ＵＲＬ取得エラー");
					// A null slot still advances idx so later URLs stay aligned with their IDs;
					// DataCheck passes over a matching entry whose URL is null.
					this.url[idx] = null;
				}
				idx++;			// 登録数カウントアップ
				i++;			// 行カウントアップ
			}
		 }catch( IOException e ){
			// 何もせず→最後の画面表示でエラーメッセージ出力
		 }
	} // initUrlRead() end

// 暗号化ファイル対応
	private void initUrlReadDec()  {
		// fType 2 makes fileDecode fill url with its own counter from 0.
		uFileName="url_set.txt" ;
		// ファイルを復号化
		if(fileDecode(2,uFileName) == false){
			System.out.println("●試用版ＵＲＬ復号化ＮＧ") ;
		}

	} // initUrlReadDec() end

// ログインＭＡＸチェック処理
	private void initMaxCheck() {
		// ＭＡＸセット数チェック
		if (logmax_g > 5) {
			// More than five IDs means six, which fills every trial slot; five IDs leave maxchk
			// false and logins allowed.
			maxchk = true;
		} else {
			maxchk = false; }
	} // maxchk() end

// ファイル判定処理（正式版 or 試用版） ＝ｗｅｂサーバー上 key.txt有無判定
	private void initKeyCheck(){
		// Opens Kdata + "_key.txt" at the code base and compares its first non-empty line not
		// starting with # to KeyCodefix with equals. A different line, a file with no data lines
		// or a missing file all give trial mode; lines after the first data line are ignored.
		String dat ;

		dat="";
		kFileName=Kdata+"_key.txt" ;

		try{
			URL url = new URL(getCodeBase(), kFileName);
			InputStream in = url.openStream();		// 正式版Key取り出し
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "SJIS"));
			String line = "";
			int i = 0;
			while (null != (line = reader.readLine())) {
				dat = line;

				if (dat == null) {
					break; // 読込み行の終端
				}
				if (dat.compareTo("") == 0)			{  	// 存在しない場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}
				if (dat.substring(0,1).compareTo("#") == 0){  // コメント行の場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}
				// Only the first data line counts.
				KeyCode = dat;
				break;
			}
			// キー情報判定
			if(KeyCodefix.equals(KeyCode) ){
				tlchk = true ;					// 正式版チェックＯＫ
				System.out.println("●ライセンスチェック結果：正式版") ;
			}else{
				tlchk = false ;					// 試用版チェックＮＧ
				System.out.println("●ライセンスチェック結果：試用版") ;
			}
		// Key 存在チェック
		}catch( IOException e ){
			System.out.println("●ライセンスチェック結果：試用版") ;
			tlchk = false ;						// 試用版チェックＮＧ
		}

	} // initKeyCheck() end

// 読み込Decodeキーファイルオープン（共通）
	private void initTlDkeyReadDec(){
		// fType 6 makes fileDecode use its fixed full-mode key and store the decrypted line in
		// decpassword_g, which must be set before the other full-mode files are decoded.
		String dFileName = "decodekey.dat";

		if(fileDecode(6,dFileName) == false){
			System.out.println("●Decodeパスワード復号化ＮＧ") ;
		}

	} // initDecode() end

// 読み込ログファイルオープン 非暗号化時（正式版）
	private void initTlLogRead() {

		// Same filtering as the trial reader, but the file name carries the Kdata prefix, entries
		// go to tllogin and a read error is printed.
		String dat ;

		dat="";
		lFileName = Kdata+"_login.txt" ;

		try{
			URL url = new URL(getCodeBase(), lFileName);
			InputStream in = url.openStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "SJIS"));
			String line = "";
			int i = 0;
			while (null != (line = reader.readLine())) {
				dat = line ;

				if (dat == null) {
					break; // 読込み行の終端
				}
				if (dat.compareTo("") == 0)			{  	// 存在しない場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}
				if (dat.substring(0,1).compareTo("#") == 0){  // コメント行の場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}

				tllogin[logmax_g] = dat ;		// 配列登録
				logmax_g++;							// ＭＡＸデータ数保存
				i++;								// 行カウントアップ
			}
		 }catch( IOException e ){
			// 何もせず→最後の画面表示でエラーメッセージ出力
			System.out.println("●ユーザＩＤ読込みエラー") ;
		 }

	} // initLogLogRead() end

// 暗号化ファイル対応（正式版）ログインファイル Decode
	private void initTlLogReadDec()  {
		// fType 3 appends each decrypted line to tllogin at logmax_g.
		lFileName = Kdata+"_login.txt" ;

		// ファイルを復号化
		if(fileDecode(3,lFileName) == false){
			System.out.println("●正式版ユーザID復号化ＮＧ") ;
		}

	} // initLogReadDec() end

	// 正式版：パスワード情報ファイルオープン 非暗号化時
	private void initTlPasRead() {

		// Fills tlpass with its own counter from 0, leaving logmax_g to the ID reader.
		String dat ;
		int idx = 0 ;

		dat="";
		pFileName = Kdata+"_pswd.txt" ;

		try{
			URL url = new URL(getCodeBase(), pFileName);
			InputStream in = url.openStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "SJIS"));
			String line = "";
			int i = 0;
			while (null != (line = reader.readLine())) {
				dat = line ;

				if (dat == null) {
					break; // 読込み行の終端
				}
				if (dat.compareTo("") == 0)			{  	// 存在しない場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}
				if (dat.substring(0,1).compareTo("#") == 0){  // コメント行の場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}

				tlpass[idx] = dat ;			//配列登録
				idx++;								// 登録数カウントアップ
				i++;								// 行カウントアップ
			}
		}catch( IOException e ){
			System.out.println("●パスワード読込みエラー") ;
			// 何もせず→最後の画面表示でエラーメッセージ出力
		 }
	} // initPasRead() end

// 暗号化ファイル対応
	private void initTlPasReadDec()  {

		// fType 4 fills tlpass with fileDecode's own counter from 0.
		pFileName = Kdata+"_pswd.txt" ;

		// ファイルを復号化
		if(fileDecode(4,pFileName) == false){
			System.out.println("●正式版パスワード復号化ＮＧ") ;
		}

	} // initPasReadDec() end

	// 正式版：URL情報ファイルオープン 非暗号化時
	private void initTlUrlRead() {

		// As in the trial reader, a malformed URL leaves a null slot so later entries stay
		// aligned.
		String dat ;
		int idx = 0 ;

		dat="";
		uFileName = Kdata+"_url.txt" ;

		try{
			URL url = new URL(getCodeBase(), uFileName);
			InputStream in = url.openStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "SJIS"));
			String line = "";
			int i = 0;
			while (null != (line = reader.readLine())) {
				dat = line ;

				if (dat == null) {
					break; // 読込み行の終端
				}
				if (dat.compareTo("") == 0)			{  	// 存在しない場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}
				if (dat.substring(0,1).compareTo("#") == 0){  // コメント行の場合
							//  配置対象無しなので，配列加算なし
					i++;
					continue;
				}

				try {
					tlurl[idx] = new URL(getDocumentBase(), dat);
				} catch (MalformedURLException e) {
					System.out.println("●ＵＲＬ取得エラー");
					tlurl[idx] = null;
				}
				idx++;			// 登録数カウントアップ
				i++;			// 行カウントアップ
			}

		 }catch( IOException e ){
			System.out.println("●ＵＲＬ読込みエラー") ;
			// 何もせず→最後の画面表示でエラーメッセージ出力
		}
	} // initUrlRead() end

// 暗号化ファイル対応（正式版）
	private void initTlUrlReadDec() {
		// fType 5 fills tlurl with fileDecode's own counter from 0.
		uFileName = Kdata+"_url.txt" ;

		// ファイルを復号化
		if(fileDecode(5,uFileName) == false){
			System.out.println("●正式版ＵＲＬ復号化ＮＧ") ;
		}

	} // initUrlReadDec() end

// 正式版ログインＭＡＸチェック処理
	private void initTlMaxCheck() {

		// ＭＡＸセット数チェック
		if (logmax_g > 1000) {
			// 1001 IDs fill every full-mode slot and set maxchk, refusing all logins; 1000 IDs are
			// still accepted.
			maxchk = true;
		} else {
			maxchk = false; }
	} // initmaxchk() end

// 入力データ判定処理
	public boolean DataCheck() {

		// Compares the entered ID and password with each loaded account in index order and, on the
		// first entry matching both with a non-null URL, opens that URL. Returns true after
		// opening a page or after the too-many-users dialog, false otherwise.
		int i = 0;
		boolean retURL = false;

		String logch = tf2.getText();
		// The password field gives a char array, turned into a String for equals against the
		// loaded passwords.
		String pasch = String.valueOf(tf.getPassword() );

// ファイル判定において処理分岐

		// 正式版は，全ログインデータ繰り返し処理！！
		if(tlchk == true){
			// 正式版，ＭＡＸチェック
			if (maxchk == true) {
				JOptionPane.showMessageDialog(this, "ユーザ登録数が許容範囲を超えています。", "認証処理 - 注意", JOptionPane.WARNING_MESSAGE);
				// Returns true although no page opens, so the caller does not log an
				// authentication failure after this dialog.
				retURL = true;
			} else {
				// 正式ログイン情報繰り返しチェック
				// 入力一致⇔設定一致（URL未設定の場合は次の登録へ）
				for(i=0; i<logmax_g; i++){
					// Both values must equal the entry at the same index; equals is exact and
					// case-sensitive, and leading or trailing spaces in a file line must be typed
					// too.
					if ( (pasch.equals( tlpass[i] ) ) && (logch.equals( tllogin[i] ) ) ){
						if (tlurl[i] != null) {
							// "_top" replaces the whole browser window, not just the frame holding
							// the applet.
							getAppletContext().showDocument(tlurl[i], "_top");
							retURL = true;
							break ;
						}
					}else{
						// The mismatch dialog appears only when the last entry fails; with three
						// accounts and no match it shows at i=2. With logmax_g 0 the loop doesn't
						// run, no dialog appears and false is returned.
						if(i == logmax_g-1) {
							JOptionPane.showMessageDialog(this, "ユーザＩＤまたはパスワードが違います。再入力して下さい。", "認証処理 - 注意", JOptionPane.WARNING_MESSAGE);
							retURL = false;
						}
					}
				}
			} // maxchk end
		// 試用版
		}else{
			// 試用 ＭＡＸチェック
			if (maxchk == true) {
				JOptionPane.showMessageDialog(this, "ユーザ登録数が許容範囲を超えています。", "認証処理 - 注意", JOptionPane.WARNING_MESSAGE);
				retURL = true;
			}else{
				// ログイン情報繰り返しチェック
				// 入力一致⇔設定一致（URL未設定の場合は次の登録へ）
				for(i=0; i<logmax_g; i++){
					if ( (pasch.equals( pass[i] ) ) && (logch.equals( login[i] ) ) ){
						if (url[i] != null) {
							getAppletContext().showDocument(url[i], "_top");
							retURL = true;
							break ;
						}
					}else{
						if(i == logmax_g-1) {
							JOptionPane.showMessageDialog(this, "ユーザＩＤまたはパスワードが違います。再入力して下さい。", "認証処理 - 注意", JOptionPane.WARNING_MESSAGE);
							retURL = false;
						}
					}
				}
			} // maxchk end
		}// 正式／試用判定 end

		return retURL;

	} // DataCheck() end

// B.ACTION 処理登録
	class btnClickListener implements ActionListener {
		/**
		 * A false result is only printed, since DataCheck has already shown any dialog.
		 */
		public void actionPerformed(ActionEvent e) {
			// 情報チェック
			if(DataCheck() == false){
				System.out.println("●認証チェックＮＧ") ;
			}
		}
	} // btnClick end

	/**
	 * Sends the browser to cancel.html next to the HTML page, or only logs if that URL couldn't be
	 * built.
	 */
	class btn2ClickListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// キャンセル
			if (cancleUrl != null) {
				getAppletContext().showDocument(cancleUrl, "_top");
			}else{
				System.out.println("●キャンセル時ＵＲＬ取得不可") ;
			}
		}
	} // btn2Click end

	// ACTION 処理登録  フォーカス処理（フォーカス遷移）パスワードから
	class FcsTrnsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// 情報チェック
			if(DataCheck() == false){
				System.out.println("●認証チェックＮＧ") ;
			}
		}
	} // ftnClickListener end

	// ACTION 処理登録  フォーカス処理（フォーカス遷移）ユーザＩＤから
	class FcsTrns2Listener implements ActionListener {
		/**
		 * Moves focus to the next component, the password field, without checking anything.
		 */
		public void actionPerformed(ActionEvent e) {
			// User → Passwordへフォーカス遷移
			tf2.transferFocus();
		}
	} // tf2ClickListener end

// メッセージ出力メソッド
	void MsgDisp(String strDispTools, String strDispMsg, int intMst ) {
		// Javaのリソースを使う => 実装も簡単
		switch(intMst){
		// intMst picks the dialog icon and title suffix; any other value only prints to the
		// console.
		case ErrSw :
			// エラーメッセージ
			JOptionPane.showMessageDialog(this, strDispMsg, strDispTools + " - エラー", JOptionPane.ERROR_MESSAGE);
			break;
		case WarnSw :
			// 警告メッセージ
			JOptionPane.showMessageDialog(this, strDispMsg, strDispTools + " - 注意", JOptionPane.WARNING_MESSAGE);
			break;
		case InfoSw :
			// 情報メッセージ
			JOptionPane.showMessageDialog(this, strDispMsg, strDispTools + " - 情報", JOptionPane.INFORMATION_MESSAGE);
			break;
		default :
			System.out.println("メッセージ指定ミス！");
		}
	}

// 暗号化プログラム群

	// 復号化用メソッド
	private static String decodeBlowfish(String pwd, byte[] cryptedString)
			throws IllegalBlockSizeException, InvalidKeyException,
			NoSuchAlgorithmException, UnsupportedEncodingException,
			BadPaddingException, NoSuchPaddingException {

		// The Blowfish key is the raw bytes of pwd with no padding; fileDecode limits it to 16
		// characters. The provider's default mode and padding for "Blowfish" apply, and the
		// plaintext is turned into a String with the platform default charset.
		SecretKeySpec key = new SecretKeySpec(pwd.getBytes(), "Blowfish");	// Blowfish
		Cipher cipher = Cipher.getInstance("Blowfish");

		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] descryptBuffer = cipher.doFinal(cryptedString);			// 復号化

		return new String(descryptBuffer);
	}

	// 復号化用メソッド
	String decodeDES(String pwd, byte[] cryptedString)
		throws NoSuchAlgorithmException, NoSuchPaddingException,
		IllegalBlockSizeException, IOException, BadPaddingException,
		InvalidKeyException, InvalidKeySpecException {

		// Keys of 8 characters or fewer are padded with 'D' to 8, so "abc" becomes "abcDDDDD";
		// DESKeySpec uses the first 8 bytes, and fileDecode rejects keys longer than 8.
		int kl;
		kl = pwd.length();
		// 文字数追加 *文字数以下を指定可能するための仕様
		if (kl <= 8) {
			for (int i = 0; i < 8 - kl; i++) {
				pwd = pwd + 'D';
			}
		}

		byte[] deskey = pwd.getBytes();									// キー文字列のバイト列

		DESKeySpec desKeySpec = new DESKeySpec(deskey);	// desキー生成
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		SecretKey key = factory.generateSecret(desKeySpec);
		// The ciphertext must be whole 8-byte ECB blocks with PKCS5 padding; a wrong key usually
		// fails in doFinal with BadPaddingException.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);

		byte[] descryptBuffer = cipher.doFinal(cryptedString);			// 復号化
		return new String(descryptBuffer);					// byteを文字列へ変換
	}

	/**
	 * Pads keys of 24 characters or fewer with 'T' to 24, so "abc" becomes "abc" plus 21 'T';
	 * DESedeKeySpec takes the first 24 bytes. fileDecode uses this for record 0 of every encrypted
	 * file, and for the other records when the selector is neither "D" nor "B".
	 */
	private static String decodeDESede(String pwd, byte[] cryptedString)
			throws IllegalBlockSizeException, InvalidKeyException,
			InvalidKeySpecException, NoSuchAlgorithmException,
			UnsupportedEncodingException, BadPaddingException,
			NoSuchPaddingException {

		SecretKey key = null;
		int kl = pwd.length();
		// 文字数追加 *文字数以下を指定可能するための仕様
		if (kl <= 24) {
			for (int i = 0; i < 24 - kl; i++) {
				pwd = pwd + 'T';
			}
		}

		// DESedeキー生成
		SecretKeyFactory keyFac = SecretKeyFactory.getInstance("DESede");
		DESedeKeySpec keySpec = new DESedeKeySpec(pwd.getBytes());
		key = keyFac.generateSecret(keySpec);

		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.DECRYPT_MODE, key);

		byte[] descryptBuffer = cipher.doFinal(cryptedString);			// 復号化
		return new String(descryptBuffer);					// byteを文字列へ変換
	}

	// 暗号化処理読み込み
	byte[] bytefread(int Index, String FileName) {
		// Returns the bytes of record number Index (from 0), where each record ends with 'Z', CR,
		// LF and the terminator is left out. A first pass finds the record's start and length, a
		// second pass reopens the file and reads it. Markers "FILEEND" and "ERRRET" are returned
		// as bytes for end of file and errors; each call scans from the start, so reading record n
		// costs n record scans.
		DataInputStream di = null;

		byte[] fread_data = new byte[127];
		byte[] fread_tmp = { 0 };
		byte b1 = 0, b2 = 0, b3 = 0;
		int count = 0;
		int pos = 0;
		int len = 0;
		int i = 0;

		try {
			try {
				// 読み込み
				URL url = new URL(getCodeBase(), FileName);
				InputStream in = url.openStream();
			    di = new DataInputStream(in);

			    try {
			    	//引数で与えられたデータ番号の暗号文を1レコード切り出す
					for( i=0; i<=Index; i++ ){
					    if( i != 0 ){
					        // For "ABCZ\r\nDEZ\r\n", record 0 counts 6 bytes minus 3 giving 3; for
					        // record 1, pos becomes 0+3+3=6, and "DE" gives count 2.
					        pos = pos + count + 3;
					    }
					    count = 0;
					    for( ; ; ){
					        b3=b2 ;
					        b2=b1 ;
					        len= di.read(fread_tmp);
					        b1=fread_tmp[0];
					        count++;
					        // b3, b2 and b1 keep the last three bytes read, so the terminator is
					        // found once all three are in place.
					        if( b3 == '\132' & b2 == '\015' & b1 == '\012' ){	// 'Z\015\012'と判定
					            count -= 3;
					            break;
					        } else if (len == -1)	{
					            count--;					// ＥＯＦ超えてカウントされるため減算
					            return new byte[]{'F', 'I', 'L', 'E', 'E', 'N', 'D'};
					        }
					    }
					}
				} catch(Exception ex) {
					System.out.println( "●暗号ファイル行切り出しエラー１");
					System.out.println("Exception: " + ex);
					return new byte[]{'E', 'R', 'R', 'R', 'E', 'T'};			// エラー戻り値
				}
			} catch (IOException ex) {
				System.out.println("●暗号ファイル行切り出しエラー２");
				System.out.println("IOException: " + ex);
				return new byte[]{'E', 'R', 'R', 'R', 'E', 'T'};				// エラー戻り値
			}
		}finally {
			try {
				if (di != null) {
					di.close();
				}
			} catch (IOException ex1) {
				ex1.printStackTrace();
			}
		}

		// 読み込み
		try {
			// 読み込み
			URL url = new URL(getCodeBase(), FileName);
			InputStream in = url.openStream();
		    di = new DataInputStream(in);

		    try {
			    //切り出した暗号文を返す
			    fread_data = new byte[count];
			    for( i=0; i<pos; i++ ){
			        di.readByte();
			    }

			    di.read(fread_data, 0, count);
			    return fread_data;

			} catch(Exception ex) {
				System.out.println( "●暗号ファイル行切り出しエラー３");
				System.out.println("Exception: " + ex);
				return new byte[]{'E', 'R', 'R', 'R', 'E', 'T'};				// エラー戻り値
			}

		} catch (IOException ex) {
			System.out.println("●暗号ファイル行切り出しエラー４");
			System.out.println("IOException: " + ex);
			return new byte[]{'E', 'R', 'R', 'R', 'E', 'T'};					// エラー戻り値
		}finally {
			try {
				if (di != null) {
					di.close();
				}
			} catch (IOException ex1) {
				ex1.printStackTrace();
			}
		}

	}

	// 16進文字２桁変換
	private String IntToHex2(int i)
		{
		// Uses only the low 8 bits of i: 171 (0xAB) gives "AB", and 300 gives 2 and 12, that is
		// "2C".
		int j = 0, k = 0;
		char[] ac = new char[2];
		j = i >> 4 & 0xf;
		ac[0] = Character.forDigit(j, 16);
		k = i & 0xf;
		ac[1] = Character.forDigit(k, 16);
		return new String(ac).toUpperCase();
	}

	// 暗号ファイルチェック＆Decord
	boolean fileDecode(int fType, String FileName){

		// key読込処理
		byte [] keydat  = new byte[127];
		// Decrypts every record of FileName and stores each usable line where fType says. The key
		// is fixed in trial mode, fixed for fType 6 in full mode, and decpassword_g otherwise.
		// Returns true after reading all records, false after any dialog or error.
		String dat = "" ;
		String decryptkey ="" ;
		String enDKey1 ="";
		int recno ;
		int i, k ;
		String cipherName = "";

		i=0 ;
		k=0 ;
		recno=0 ;

		// 暗号化パスワードの初期設定
		if(tlchk == true){
			if(fType == 6){
				decryptkey = "DECRYPT_KEY" ;
			}else{
				decryptkey = decpassword_g ;
			}
		}else{
			decryptkey = "TRIAL_KEY" ;	// 試用版は固定
		}

		// 暗号化パスワードチェック
		if ( decryptkey.compareTo("") == 0 ){
			// In full mode the key is empty when decodekey.dat gave no data line before types 3 to
			// 5 are decoded.
			JOptionPane.showMessageDialog(this, "復号ＫＥＹ文字列が未指定です。指定して下さい。", "復号ＫＥＹ - 注意", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// KEY文字数判定・最大24文字まで→それ以上はエラー
		if ( decryptkey.length() > 24 ){
			// 24 characters is the largest key any of the three ciphers accepts here.
			JOptionPane.showMessageDialog(this, "暗号ＫＥＹ文字列は、１～２４文字（半角文字）で入力して下さい。", "暗号ＫＥＹ指定", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		try{

			while(true){
				// 暗号文データを１レコードずつ読み込み
				keydat = bytefread(recno,FileName);

				// FILEEND at record 0 means the file has no terminated record and counts as an
				// unsupported format; at record 1 or later it is the normal end.
				if(new String(keydat).compareTo("FILEEND") == 0 ){	// 戻り値がFILEENDの場合
					if( recno == 0){								// ﾚｺｰﾄﾞNo.0でDecordﾃﾞｰﾀ無しの場合
					JOptionPane.showMessageDialog(this, "指定した暗号ファイルのフォーマットは未対応です。解読出来ません。", "ファイル作成", JOptionPane.INFORMATION_MESSAGE);
						return false;						// recno=0 の場合のみファイル異常のためＦＡＬＳ
					}else {
						break;								// ﾚｺｰﾄﾞNOが１以上でﾌｧｲﾙENDを読込むと→処理ＯＫ
					}
				}
				if(new String(keydat).compareTo("ERRRET") == 0){	// 戻り値がERRRETの場合
					return false;								// エラー返値（異常）時
				}

				// Record 0 is always DESede with the same key and holds only a selector: "D" picks
				// DES, "B" picks Blowfish, anything else DESede. The per-cipher key length checks
				// follow, so a 10-character key is refused for a DES file.
				if(recno == 0){
					// 配列より暗号方式設定を行う*この処理はDES3のみ
					enDKey1 = decodeDESede(decryptkey,keydat);
					if(enDKey1.compareTo("D") == 0) {
						cipherName="DES";
					}else if(enDKey1.compareTo("B") == 0){
						cipherName="Blowfish";
					}else{
						cipherName="DESede";
					}

					// DES暗号の場合、入力KEY文字数が９文字以上であればエラー
					if ( (cipherName.compareTo("DES") == 0) & ( decryptkey.length() > 8 ) ){
						JOptionPane.showMessageDialog(this, "暗号方式[DES]です。ＫＥＹ文字列は１～８文字（半角文字）で入力して下さい。", "暗号ＫＥＹ入力", JOptionPane.WARNING_MESSAGE);
						return false;									// エラー返値（異常）時
					}
					// Blowfish暗号の場合、入力KEY文字数が１７文字以上であればエラー
					if ( (cipherName.compareTo("Blowfish") == 0) & ( decryptkey.length() > 16 ) ){
						JOptionPane.showMessageDialog(this, "暗号方式[Blowfish]です。ＫＥＹ文字列は１～１６文字（半角文字）で入力して下さい。", "暗号ＫＥＹ入力", JOptionPane.WARNING_MESSAGE);
						return false;									// エラー返値（異常）時
					}
					// DES3の場合、入力KEY文字数が２５文字以上であればエラー
					if ( (cipherName.compareTo("DESede") == 0) & ( decryptkey.length() > 24 ) ){
						JOptionPane.showMessageDialog(this, "暗号方式[DESede]です。ＫＥＹ文字列は１～２４文字（半角文字）で入力して下さい。", "暗号ＫＥＹ入力", JOptionPane.WARNING_MESSAGE);
						return false;									// エラー返値（異常）時
					}
				}else{
					// 暗号文 Decode処理→平文で読み込み
					if (cipherName.compareTo("DES") == 0) {
						dat = decodeDES(decryptkey, keydat);
					}else if(cipherName.compareTo("Blowfish") == 0){
						dat = decodeBlowfish(decryptkey, keydat);
					}else{
						dat = decodeDESede(decryptkey, keydat);
					}

					if(dat == null){
						return false;				// Key合わず異常等の場合
					}
					// 非暗号化時の処理と同じ
					// 読み込み
					if (dat !=null && dat.compareTo("") != 0){  	// 存在しない場合
			    		if(dat.substring(0,1).compareTo("#") != 0){  	// コメント行じゃない
							// fTypes 0 and 3 append at logmax_g, 1 and 4 use the local i, and 2
							// and 5 the local k, both from 0 for each call. fType 6 overwrites
							// decpassword_g on every data record, so the last one wins.
							switch (fType){
								case 0:						// ユーザーＩＤ読込
									login[logmax_g] = dat ;
									logmax_g++;				// ＭＡＸデータ数保存
									break;
								case 1:						// パスワード読込
									pass[i] = dat ;
									i++;						// バッファインデックスカウントアップ
									break;
								case 2:						// URL読込
									try {
										url[k] = new URL(getDocumentBase(), dat);
									} catch (MalformedURLException e) {
										System.out.println("●ＵＲＬ取得エラー");
										url[k] = null;
									}
									k++;			// 登録数カウントアップ
									break;
								case 3:						// 正式版ユーザーＩＤ読込
									tllogin[logmax_g] = dat ;
									logmax_g++;				// ＭＡＸデータ数保存
									break;
								case 4:						// 正式版パスワード読込
									tlpass[i] = dat ;
									i++;						// バッファインデックスカウントアップ
									break;
								case 5:						// 正式版URL読込
									try {
										tlurl[k] = new URL(getDocumentBase(), dat);
									} catch (MalformedURLException e) {
										System.out.println("●ＵＲＬ取得エラー");
										tlurl[k] = null;
									}
									k++;			// 登録数カウントアップ
									break;
								case 6:						// 正式版Key情報読込
									decpassword_g = dat ;	// グローバル変数にセット
									break;
								default:
									System.out.println("デフォルト！");
									break;
							}
			    		}
					}
				}
				recno++ ;	// read displayline counter
			}
		} catch( Exception ex1 ){
			System.out.println( "●復号化エラー発生");
			System.out.println("Exception: " + ex1);
			MsgDisp("復号化処理","復号化処理でエラーが発生しました。",ErrSw) ;
			return false;
		}

		return true;

	} // fileDecode() end


} //  class password end
