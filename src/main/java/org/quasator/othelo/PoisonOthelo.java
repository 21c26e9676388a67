/*
 * Builds the game window, with a turn label above an 8-by-8 board and a listener that handles each
 * click on a square. A click on an empty square walks the eight directions from it. It flips every
 * run of the opponent's stones that ends at a stone of the mover's color. The new stone is placed
 * only if at least one stone flipped, and then the turn label switches color. The label is the
 * only record of whose turn it is. initGame resets the board to the four starting stones and gives
 * the turn back to black.
 */
package org.quasator.othelo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.quasator.othelo.board.Board;
import org.quasator.othelo.board.Stone;
import org.quasator.othelo.board.StoneModel;

/**
 * オセロのゲーム画面を表すクラス。
 * 
 */
public class PoisonOthelo extends JPanel
{
    /**
     * The strings are read once, when the class loads, from the resources bundle; a missing bundle
     * or key makes class initialization fail.
     */
    private static ResourceBundle bundle =
            ResourceBundle.getBundle("org.quasator.othelo.resources");
    private static final String TITLE =
            bundle.getString("TITLE");
    private static final String ERROR_TITLE =
            bundle.getString("ERROR_TITLE");
    private static final String INITIAL_MESSAGE =
            bundle.getString("INITIAL_MESSAGE");
    private static final String NEXT_BLACK_MESSAGE =
            bundle.getString("NEXT_BLACK_MESSAGE");
    private static final String NEXT_WHITE_MESSAGE =
            bundle.getString("NEXT_WHITE_MESSAGE");
    private static final String ALREADY_EXISTS =
            bundle.getString("ALREADY_EXISTS");
    private static final String CANNOT_PLACE_HERE =
            bundle.getString("CANNOT_PLACE_HERE");

    /**
     * JFrame。
     */
    private JFrame frame;

    /**
     * ゲーム盤。
     */
    private Board board;

    /**
     * 次に置く石の色を表すパネル。
     */
    private NextPanel nextPanel;

    /**
     * コンストラクタ。
     */
    public PoisonOthelo(JFrame frame)
    {
        super();
        this.frame = frame;
        // BorderLayout puts the turn label at NORTH and the board at CENTER, and the board takes
        // the remaining space.
        setLayout(new BorderLayout());
        nextPanel = new NextPanel();
        // Black moves first, and the first message is the initial one rather than the per-turn
        // black message.
        nextPanel.setNextColor(StoneModel.BLACK, INITIAL_MESSAGE);
        add(nextPanel, BorderLayout.NORTH);
        board = new Board();
        // Board passes each stone button's action event on unchanged, so this listener sees the
        // clicked Stone as the event source.
        board.addActionListener(new BoardActionListener());
        add(board, BorderLayout.CENTER);
    }

    /**
     * 石を裏返す。
     * @param nextColor 置く石の色。
     * @param stoneList 石を裏返す範囲のリスト。
     * @return 裏返した石の数。
     */
    private int replaceStone(StoneModel start, int nextColor, List stoneList)
    {
        // Collects the cells met while walking outward from the placed square. An empty cell
        // before any own stone means the run is not bracketed, so nothing flips. Reaching a cell
        // of nextColor flips every collected cell and returns how many there were. Example with
        // nextColor black: white, white, black flips two and returns 2; black right away returns
        // 0; white then empty returns 0.
        List replaceList = new ArrayList();
        Iterator iter = stoneList.iterator();
        while (iter.hasNext())
        {
            StoneModel stoneModel = (StoneModel) iter.next();
            int state = stoneModel.getStoneState();
            // An empty cell breaks the run, and the cells collected so far keep their color.
            if (state == StoneModel.NONE)
                return 0;
            // Own color closes the bracket; if an own stone is directly adjacent, replaceList is
            // empty and the count is 0.
            if (state == nextColor)
            {
                Iterator rIter = replaceList.iterator();
                while (rIter.hasNext())
                {
                    StoneModel r = (StoneModel) rIter.next();
                    r.setStoneState(nextColor);
                }
                return replaceList.size();
            }
            replaceList.add(stoneModel);
        }
        // Reaching the board edge without finding an own stone leaves the run unflipped.
        return 0;
    }

    public void initGame()
    {
        // setInitialState empties every square before placing the four center stones, so any game
        // in progress is discarded.
        board.setInitialState();
        nextPanel.setNextColor(StoneModel.BLACK, NEXT_BLACK_MESSAGE);
    }

    private JMenuBar createMenuBar()
    {
        JMenuBar bar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic('F');
        bar.add(fileMenu);
        JMenuItem newItem = new JMenuItem("New Game",
                KeyEvent.VK_N);
        // New Game runs initGame on the event thread, the same thread that handles board clicks.
        newItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                initGame();
            }
        });
        fileMenu.add(newItem);
        JMenuItem quitItem = new JMenuItem("Quit",
                KeyEvent.VK_Q);
        quitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides the window before ending the JVM.
                frame.setVisible(false);
                System.exit(0);
            }
        });
        fileMenu.add(quitItem);
        return bar;
    }

    /**
     * エントリーポイント。
     * @param args コマンドライン引数。
     */
    public static void main(String args[])
    {
		JFrame frame = new JFrame(TITLE);
		PoisonOthelo othelo = new PoisonOthelo(frame);
		frame.getContentPane().add(othelo);
		frame.setJMenuBar(othelo.createMenuBar());
		// pack sizes the frame from the board's preferred size, which Board computes from its
		// pitch values.
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
    }

    /**
     * ゲーム盤の操作を監視するリスナー。
     */
    private class BoardActionListener implements ActionListener
    {
        /**
         * コンストラクタ。
         */
        BoardActionListener()
        {
            super();
        }

        /**
         * @see ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e)
        {
            // Only clicks whose source is a Stone are handled; other sources are ignored.
            Object object = e.getSource();
            if (object instanceof Stone)
            {
                Stone stone = (Stone) object;
                StoneModel stoneModel = stone.getStoneModel();
                int state = stoneModel.getStoneState();
                // An occupied square brings up an error dialog and the turn does not change.
                if (state != StoneModel.NONE)
                {
                    JOptionPane.showMessageDialog(
                            frame, ALREADY_EXISTS, ERROR_TITLE, JOptionPane.ERROR_MESSAGE
                    );
                    return;
                }

                // 1(上)から時計回りに8(左上)までの各方向について裏返す。
                int nextColor = nextPanel.getNextColor();
                // n adds up the flips over all eight directions. Each direction's flips happen at
                // once, so a later direction that flips nothing does not undo an earlier one.
                int n = 0;
                List stoneList = board.getModel().
                        getStoneList(stoneModel, 1);
                n += replaceStone(stoneModel, nextColor, stoneList);
                stoneList = board.getModel().
                        getStoneList(stoneModel, 2);
                n += replaceStone(stoneModel, nextColor, stoneList);
                stoneList = board.getModel().
                        getStoneList(stoneModel, 3);
                n += replaceStone(stoneModel, nextColor, stoneList);
                stoneList = board.getModel().
                        getStoneList(stoneModel, 4);
                n += replaceStone(stoneModel, nextColor, stoneList);
                stoneList = board.getModel().
                        getStoneList(stoneModel, 5);
                n += replaceStone(stoneModel, nextColor, stoneList);
                stoneList = board.getModel().
                        getStoneList(stoneModel, 6);
                n += replaceStone(stoneModel, nextColor, stoneList);
                stoneList = board.getModel().
                        getStoneList(stoneModel, 7);
                n += replaceStone(stoneModel, nextColor, stoneList);
                stoneList = board.getModel().
                        getStoneList(stoneModel, 8);
                n += replaceStone(stoneModel, nextColor, stoneList);

                // If no direction flipped anything, the move is illegal: the square stays empty
                // and the same player moves again.
                if (n == 0)
                {
                    JOptionPane.showMessageDialog(frame, CANNOT_PLACE_HERE,
                    		ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    // The placed stone is set after the flips; its change event updates its icon
                    // through Stone's listener.
                    stoneModel.setStoneState(nextColor);
                    // After a legal move the turn always goes to the other color, and the label
                    // text changes with it.
                    if (nextColor == StoneModel.BLACK)
                        nextPanel.setNextColor(StoneModel.WHITE,
                        		NEXT_WHITE_MESSAGE);
                    else
                        nextPanel.setNextColor(StoneModel.BLACK,
                        		NEXT_BLACK_MESSAGE);
                }
            }
        }
    }
}
