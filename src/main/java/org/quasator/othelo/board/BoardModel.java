/*
 * Holds the 8-by-8 grid of StoneModel cells, each of which knows its own coordinates, and passes
 * every cell change on to its own listeners with the cell's event unchanged. Coordinate lookups
 * outside the grid return null or NONE instead of throwing. getStoneList turns a cell and a
 * direction code into the ordered run of cells out to the edge, which the game walks to find
 * stones to flip.
 */
package org.quasator.othelo.board;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BoardModel
{
    /**
     * 行数。
     */
    public static final int ROW = 8;

    /**
     * 列数。
     */
    public static final int COLUMN = 8;

    /**
     * 石の状態を表す。
     */
    private StoneModel[][] stoneModel = new StoneModel[ROW][COLUMN];

    /**
     * 状態を通知するリスナーのリスト。
     */
    private List listeners = new ArrayList();

    /**
     * コンストラクタ。
     */
    public BoardModel()
    {
    	super();
        // Each cell gets a listener that forwards its change event, so board-level listeners see
        // the cell as the event source.
        for (int x = 0; x < ROW; x ++)
        {
            for (int y = 0; y < COLUMN; y ++)
            {
                stoneModel[x][y] = new StoneModel(x, y);
                stoneModel[x][y].addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						fireStateChanged(e);
					}
				});
            }
        }
    }

    /**
     * 指定された座標のStoneModelを返す。
     * @param x 指定された座標のX座標。
     * @param y 指定された座標のY座標。
     * @return StoneModel。
     */
    public StoneModel getStoneModel(int x, int y)
    {
        // Out-of-range coordinates give null, so setStoneState then does nothing and getStoneState
        // reports NONE.
        if (x < 0 || x >= ROW)
            return null;
        if (y < 0 || y >= COLUMN)
            return null;
        return stoneModel[x][y];
    }

    /**
     * 指定された座標の石の状態を設定する。
     * @param x 指定された座標のX座標。
     * @param y 指定された座標のY座標。
     * @param state 石の状態。
     */
    public void setStoneState(int x, int y, int state)
    {
        StoneModel model = getStoneModel(x, y);
        if (model == null)
            return;
        model.setStoneState(state);
    }

    /**
     * 指定された座標の石の状態を返す。
     * @param x 指定された座標のX座標。
     * @param y 指定された座標のY座標。
     * @return 石の状態。
     */
    public int getStoneState(int x, int y)
    {
        StoneModel model = getStoneModel(x, y);
        if (model == null)
            return StoneModel.NONE;
        return model.getStoneState();
    }

    /**
     * 石の状態変化を通知するリスナーを追加する。
     * @param l リスナー。
     */
    public void addChangeListener(ChangeListener l)
    {
        // Adding the same listener twice is ignored.
        if (listeners.contains(l)) return;
        listeners.add(l);
    }

    /**
     * 登録された全てのリスナーに対して、状態変化を通知する。
     */
    private void fireStateChanged(ChangeEvent e)
    {
        // Listeners run in registration order, synchronously inside the cell's setStoneState.
        Iterator iter = listeners.iterator();
        while (iter.hasNext())
        {
            ChangeListener l = (ChangeListener) iter.next();
            l.stateChanged(e);
        }
    }
    /**
     * 8方向に配置された８個のリストのうち、指定された方向のリストを返
     * す。具体的には起点となるStoneModelから、指定された方向に対して列
     * 挙したStoneModelのリストを返す。
     * @param start 起点となるStoneModel。
     * @param direction 伸びる方向。1(上)から時計回りに8(左上)まで。
     * @return StoneModelのリスト。
     */
    public List getStoneList(StoneModel start, int direction)
    {
        List list = new ArrayList();

        int step_x = 0;
        int step_y = 0;
        switch (direction)
        {
            // A negative step_y means up, matching Board, which places row y at y*pitch_y.
            case 1: { step_x =  0; step_y = -1; break;} // 上
            case 2: { step_x =  1; step_y = -1; break;} // 右上
            case 3: { step_x =  1; step_y =  0; break;} // 右
            case 4: { step_x =  1; step_y =  1; break;} // 右下
            case 5: { step_x =  0; step_y =  1; break;} // 下
            case 6: { step_x = -1; step_y =  1; break;} // 左下
            case 7: { step_x = -1; step_y =  0; break;} // 左
            case 8: { step_x = -1; step_y = -1; break;} // 左上
        }
        
        // The start cell is left out and the walk begins one step away. From (2,5) in direction 2
        // the list is (3,4), (4,3), (5,2), (6,1), (7,0).
        int x = start.getX() + step_x;
        int y = start.getY() + step_y;
        // The loop stops at the first coordinate off the grid, so a start on the edge facing
        // outward gives an empty list.
        while ( (x >= 0 && x < ROW) && (y >= 0 && y < COLUMN) )
        {
            list.add(stoneModel[x][y]);
            x += step_x;
            y += step_y;
        }
        return list;
    }

}
