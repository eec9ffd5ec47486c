/*
 * Shows a message and a 0 to 100 progress bar in a small dialog, with constructors that set the
 * title and message text. Every constructor chains through the no-argument one to the Frame one,
 * which lays the children out by absolute bounds. Showing the dialog first moves it to 50,50, and
 * addNotify grows it once by its insets so the 420x120 content area is kept.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 *  Information Dialog class
 */
public class JDlg_Info extends javax.swing.JDialog
{
  JApplet ap=null;
  JDialog jdg_=null;
  JProgressBar progressBar = new JProgressBar(0, 100);
  private static final Font FONT = new Font("Monospaced", Font.PLAIN, 12);
  public JDlg_Info(java.awt.Frame parent){
    progressBar.setStringPainted(true);
    // With a null layout, each child appears only where its setBounds call puts it.
    getContentPane().setLayout(null);
    setSize(420,120);
    setVisible(false);
    // Matches the dialog background so the text area reads like a label.
    JTextArea1.setBackground(getBackground());
    JTextArea1.setFont(FONT);
    JTextArea1.setBounds(20, 24, 330, 30);
    getContentPane().add(JTextArea1);
    getContentPane().add(progressBar);
    progressBar.setBounds(20, 70, 320, 20);
  }
  public JDlg_Info(){
    this((java.awt.Frame)null);
  }

  public JDlg_Info(String msg ){
    this();
    setTitle(msg);
  }

  /*
   *  JApplet
   */
  public JDlg_Info(JApplet japp, String title,String msg ){
    this();
    ap=japp;
    setTitle(title);
    JTextArea1.setText(msg);
  }

  /*
   * par Application
   */
  public JDlg_Info(Frame japp, String title,String msg ){
    this();
    setTitle(title);
    JTextArea1.setText(msg);
  }

  public JDlg_Info(JDialog jparent, String title,String msg ){
    this();
    jdg_=jparent;
    setTitle(title);
    JTextArea1.setText(msg);
    JTextArea1.setEditable(false);
  }

  public void close(){
    dispose() ;
  }
  public void setMsgText(String msg){
    JTextArea1.setText(msg);
  }

  public void setVisible( boolean vFlag ){
    if( vFlag == true ){
      setLocation(50,50);
    }
    super.setVisible( vFlag );
  }
  static public void main(String args[]){
     (new JDlg_Info()).setVisible(true);
   }
   public void addNotify() {
       // Record the size of the window prior to calling parents addNotify.
     Dimension size = getSize();
     // Size is read before super.addNotify, and the flag limits the inset growth to one time; for
     // example, insets of 4 and 4 sideways and 23 and 4 vertically turn 420x120 into 428x147.
     super.addNotify();
     if (frameSizeAdjusted)
       return;
     frameSizeAdjusted = true;

       // Adjust size of frame according to the insets
     Insets insets = getInsets();
     setSize(insets.left + insets.right + size.width,
             insets.top + insets.bottom + size.height);
   }
   // Used by addNotify
   boolean frameSizeAdjusted = false;

    /**
     * The field initializer runs before any constructor body, even though the field is declared
     * here, so the constructors above can use it.
     */
    JTextArea JTextArea1 = new JTextArea();
    
  public void paint(Graphics g){
     super.paint(g);
     JTextArea1.repaint();
    }
}
