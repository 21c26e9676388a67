/*
 * Drives the game through clicks on its Stone buttons, as a player would, then checks the board
 * and the turn panel. setUp builds a fresh game and picks the NextPanel and Board out of its
 * components. The helpers read squares by coordinate and snapshot all 64 states. A refused move
 * shows up as the HeadlessException raised by the error dialog, followed by a check that nothing
 * changed.
 */
package org.quasator.othelo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.Component;
import java.awt.HeadlessException;
import java.util.ResourceBundle;

import org.junit.Before;
import org.junit.Test;
import org.quasator.othelo.board.Board;
import org.quasator.othelo.board.Stone;
import org.quasator.othelo.board.StoneModel;

/**
 * PoisonOthelo を、プレイヤーと同じくボタンのクリックで操作するテスト。
 * ヘッドレスではエラーダイアログが HeadlessException になる。
 */
public class PoisonOtheloTest
{
    private static final ResourceBundle bundle =
            ResourceBundle.getBundle("org.quasator.othelo.resources");

    private static final int B = StoneModel.BLACK;
    private static final int W = StoneModel.WHITE;

    private PoisonOthelo othelo;
    private NextPanel nextPanel;
    private Board board;

    @Before
    public void setUp()
    {
        othelo = new PoisonOthelo(null);
        for (Component c : othelo.getComponents())
        {
            if (c instanceof NextPanel)
                nextPanel = (NextPanel) c;
            if (c instanceof Board)
                board = (Board) c;
        }
    }

    /**
     * Matches on model coordinates rather than child order, and treats every child of the board as
     * a Stone.
     */
    private Stone stone(int x, int y)
    {
        for (Component c : board.getComponents())
        {
            StoneModel m = ((Stone) c).getStoneModel();
            if (m.getX() == x && m.getY() == y)
                return (Stone) c;
        }
        throw new AssertionError("no stone at " + x + "," + y);
    }

    /**
     * Index i maps to x = i % 8 and y = i / 8, so index 19 is (3,2), the same y * 8 + x layout the
     * expectations use.
     */
    private int[] states()
    {
        int[] s = new int[64];
        for (int i = 0; i < 64; i ++)
            s[i] = board.getStoneState(i % 8, i / 8);
        return s;
    }

    private void assertTurn(int color, String key)
    {
        assertEquals(color, nextPanel.getNextColor());
        assertEquals(bundle.getString(key), nextPanel.getText());
    }

    /**
     * The rejected click must leave the board, the next colour and the message exactly as they
     * were.
     */
    private void assertRefused(int x, int y)
    {
        int[] before = states();
        int color = nextPanel.getNextColor();
        String text = nextPanel.getText();
        assertThrows(HeadlessException.class, () -> stone(x, y).doClick(0));
        assertArrayEquals(before, states());
        assertEquals(color, nextPanel.getNextColor());
        assertEquals(text, nextPanel.getText());
    }

    @Test
    public void startShowsEmptyBoardAndInitialMessage()
    {
        assertEquals(64, board.getComponentCount());
        assertArrayEquals(new int[64], states());
        assertTurn(B, "INITIAL_MESSAGE");
    }

    @Test
    public void newGamePlacesFourStonesAlsoInTheMiddleOfAGame()
    {
        // Restarting after one move checks that initGame also clears a game in progress.
        othelo.initGame();
        stone(4, 2).doClick(0);
        othelo.initGame();
        int[] expected = new int[64]; // 添字は y * 8 + x
        expected[3 * 8 + 3] = B;
        expected[4 * 8 + 4] = B;
        expected[3 * 8 + 4] = W;
        expected[4 * 8 + 3] = W;
        assertArrayEquals(expected, states());
        assertEquals(31, stone(3, 3).getIcon().getIconWidth());
        assertEquals(31, stone(4, 3).getIcon().getIconWidth());
        assertTurn(B, "NEXT_BLACK_MESSAGE");
    }

    @Test
    public void legalMoveFlipsEveryBracketedLineAndHandsOverTheTurn()
    {
        othelo.initGame();
        stone(4, 2).doClick(0);
        assertEquals(B, board.getStoneState(4, 2));
        assertEquals(B, board.getStoneState(4, 3));
        assertTurn(W, "NEXT_WHITE_MESSAGE");

        // White (5,2) flips (4,3) against (3,4), and black (5,3) flips it back against (3,3).
        // White (3,2) then flips (3,3) and (4,2), while its diagonal through (4,3) ends on the
        // empty (5,4).
        stone(5, 2).doClick(0);
        stone(5, 3).doClick(0);
        stone(3, 2).doClick(0);
        assertEquals(W, board.getStoneState(3, 2));
        assertEquals(W, board.getStoneState(4, 2));
        assertEquals(W, board.getStoneState(3, 3));
        assertEquals(B, board.getStoneState(4, 3));
        assertTurn(B, "NEXT_BLACK_MESSAGE");
    }

    @Test
    public void clickOnOccupiedSquareIsRefused()
    {
        othelo.initGame();
        // 空きマスなら (4,3) を挟めるが、(3,4) には白がある。
        board.setStoneState(5, 2, B);
        assertRefused(3, 4);
    }

    @Test
    public void clickThatFlipsNothingIsRefused()
    {
        // Before initGame the board is empty, so there is nothing to flip.
        assertRefused(0, 0);

        othelo.initGame();
        // 白の列が盤の端まで続く、または空きマスで途切れる。
        board.setStoneState(7, 0, W);
        board.setStoneState(6, 1, W);
        // This black stone lies beyond the empty (6,2), so the column from (6,0) does not bracket
        // (6,1).
        board.setStoneState(6, 3, B);
        assertRefused(6, 0);
    }
}
