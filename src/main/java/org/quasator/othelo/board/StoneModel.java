/*
 * One board cell with fixed coordinates and a state of NONE, BLACK or WHITE, starting at NONE.
 * Setting a new, valid state notifies every registered listener, with this model as the event
 * source.
 */
package org.quasator.othelo.board;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StoneModel
{
    public static final int NONE  = 0;
    public static final int BLACK = 1;
    public static final int WHITE = 2;

    private int state = NONE;

	private final int x;

	private final int y;

	private List listeners = new ArrayList();

	/**
     * コンストラクタ。
     */
    public StoneModel(int x, int y)
    {
		this.x = x;
		this.y = y;
	}

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * 石の状態を返す。
     * @return 石の状態 {nonw, black, white}
     */
    public int getStoneState()
    {
        return state;
    }

    /**
     * 石の状態を設定する。
     * @param state 石の状態 {nonw, black, white}
     */
    public void setStoneState(int state)
    {
        // Setting the current state again fires no event.
        if (this.state == state)
            return;
        // Values other than the three states are ignored, and the state stays as it was.
        switch(state) {
        case NONE:
        case BLACK:
        case WHITE: {
            this.state = state;
            fireStateChange();
            break;
        }
        }
    }

    public void addChangeListener(ChangeListener l) {
        // Adding the same listener twice is ignored.
        if (listeners.contains(l)) return;
        listeners.add(l);
    }

    private void fireStateChange() {
        // One event per change, sent to listeners in registration order.
        ChangeEvent changeEvent = new ChangeEvent(this);
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            ChangeListener l = (ChangeListener) iter.next();
            l.stateChanged(changeEvent);
        }
    }
}
