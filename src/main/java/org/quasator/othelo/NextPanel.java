/*
 * A label that holds whose turn it is as a StoneModel color code, starting at black, and shows a
 * message from the caller; one call sets both the color and the text.
 */
package org.quasator.othelo;

import javax.swing.JLabel;

import org.quasator.othelo.board.StoneModel;

public class NextPanel extends JLabel {

    /**
     * 次に石を置くのは誰かを保持する。
     */
    private int nextColor;

    /**
     * コンストラクタ。
     */
    public NextPanel() {
        this.nextColor = StoneModel.BLACK;
    }

    /**
     * 次に石を置くのは誰かを設定する。
     * @param nextColor 次に石を置くのは誰か。 
     */
    public void setNextColor(int nextColor, String msg)
    {
        this.nextColor = nextColor;
        this.setText(msg);
    }

    /**
     * 次に石を置くのは誰かを返す。
     * @return 次に石を置くのは誰か。
     */
    public int getNextColor()
    {
        return nextColor;
    }
}
