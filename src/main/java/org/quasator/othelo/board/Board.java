/*
 * A Swing panel with one button per square of the board model, placed at fixed pixel pitches, that
 * passes every button click on to its own listeners. Background color, stone images and pitches
 * come from a resource bundle read once when the class loads. Each button watches its own
 * StoneModel. So changing state through the model, as setInitialState and setStoneState do,
 * redraws the squares without the panel painting them itself.
 */
package org.quasator.othelo.board;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class Board extends JPanel
{
    private static Color bgColor = Color.GREEN;

	private static final Icon bIcon;

	private static final Icon wIcon;

	/**
	 * Pixel distance between square origins; the static block overwrites it from the bundle.
	 */
	private static int pitch_x = 32;

	private static int pitch_y = 32;

    private static ResourceBundle bundle =
            ResourceBundle.getBundle("org.quasator.othelo.board.resources");

    private BoardModel model;

    /**
     * Indexed [x][y], the same way as the model's array.
     */
    private Stone[][] stones = new Stone[BoardModel.ROW][BoardModel.COLUMN];

    /**
     * Listeners that receive stone clicks, kept in registration order without duplicates.
     */
    private List listeners = new ArrayList();

    static {
    	String bgString = bundle.getString("background");
        String[] colors = bgString.split(",");
		// The background entry is an r,g,b triple, so "0,128,0" gives Color(0,128,0). Anything
		// that does not split into exactly three parts falls back to green. A part that is not a
		// number throws NumberFormatException, and the class then fails to load.
		if (colors.length != 3)
		    bgColor = Color.green;
		else
		    bgColor = new Color(
	            Integer.parseInt(colors[0]),
	            Integer.parseInt(colors[1]),
	            Integer.parseInt(colors[2])
		    );
        
        // getResource resolves the image path relative to this class's package unless the path
        // starts with a slash.
        bIcon = new ImageIcon(Board.class.getResource(bundle.getString("black")));
        wIcon = new ImageIcon(Board.class.getResource(bundle.getString("white")));
        pitch_x = Integer.parseInt(bundle.getString("PITCH_X"));
        pitch_y = Integer.parseInt(bundle.getString("PITCH_Y"));
    }
    
    /**
     * コンストラクタ。
     */
    public Board()
    {
        super();
        model = new BoardModel();
        Dimension boardSize =
        	new Dimension(pitch_x*BoardModel.ROW+1, pitch_y*BoardModel.COLUMN+1);
        setMinimumSize(boardSize);
        setPreferredSize(boardSize);
        setBackground(Color.BLACK);
        // With a null layout each stone keeps the size Stone gives it and the location set below.
        setLayout(null);
        for (int x = 0; x < BoardModel.ROW; x ++)
        {
            for (int y = 0; y < BoardModel.COLUMN; y ++)
            {
                StoneModel stoneModel = model.getStoneModel(x, y);
                Stone stone = new Stone(bIcon, wIcon, bgColor, stoneModel);
                stones[x][y] = stone;
                // Every button forwards to delegateActionEvent, so listeners registered after
                // construction still receive clicks.
                stone.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        delegateActionEvent(e);
                    }
                });
                // Square (x, y) is placed at x*pitch_x+1, y*pitch_y+1; with pitch 32, square (3,4)
                // lands at (97,129).
                stone.setLocation(x*pitch_x+1, y*pitch_y+1);
                add(stone);
            }
        }
    }

    /**
     * モデルを返す。
     * @return モデル。
     */
    public BoardModel getModel()
    {
        return this.model;
    }

    /**
     * 初期状態にする。
     */
    public void setInitialState()
    {
        // クリアする。
        for (int x = 0; x < BoardModel.ROW; x ++)
            for (int y = 0; y < BoardModel.COLUMN; y ++)
                model.setStoneState(x, y, StoneModel.NONE);

        // 石を配置する。
        model.setStoneState(3, 3, StoneModel.BLACK);
        // Together with (3,3) black, this puts black on one center diagonal and white on the
        // other.
        model.setStoneState(3, 4, StoneModel.WHITE);
        model.setStoneState(4, 3, StoneModel.WHITE);
        model.setStoneState(4, 4, StoneModel.BLACK);
    }

    /**
     * 盤をクリアする。
     */
    public void clearBoard()
    {
        // Empties every square; unlike setInitialState, it places no starting stones.
        for (int x = 0; x < BoardModel.ROW; x ++)
            for (int y = 0; y < BoardModel.COLUMN; y ++)
        		model.setStoneState(x, y, StoneModel.NONE);
    }

    /**
     * 指定された座標に石を置く。
     * @param x 石を置く場所のX座標。
     * @param y 石を置く場所のY座標。
     * @param state 石の色。
     */
    public void setStoneState(int x, int y, int state)
    {
        model.setStoneState(x, y, state);
    }

    /**
     * 指定された座標の石の状態を返す。
     * @param x 指定された座標のX座標。
     * @param y 指定された座標のY座標。
     * @return 石の状態 {nonw, black, white}
     */
    public int getStoneState(int x, int y)
    {
        return model.getStoneState(x, y);
    }

    /**
     * ActionListenerを登録する。
     * @param l ActionListener。
     */
    public void addActionListener(ActionListener l)
    {
        // Registering the same listener a second time is ignored.
        if (listeners.contains(l)) return;
        listeners.add(l);
    }

    /**
     * 登録された全てのActionListenerにActionEventを通知。
     * @param e ActionEvent.
     */
    private void delegateActionEvent(ActionEvent e)
    {
        // Runs for every stone click, calling listeners in registration order on the caller's
        // thread.
        Iterator iter = listeners.iterator();
        while (iter.hasNext())
        {
            ActionListener l = (ActionListener) iter.next();
            l.actionPerformed(e);
        }
    }
}
