/*
 * A borderless square button that shows the black image, the white image or no image, according to
 * its StoneModel. It listens to the model and swaps its icon whenever the state changes, so
 * everything it draws follows from model updates rather than from clicks.
 */
package org.quasator.othelo.board;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 石を表すクラス。
 * 
 */
public class Stone extends JButton
{
    /**
     * 石の幅。
     */
    public static int WIDTH = 31;

    /**
     * 石の高さ。
     */
    public static int HEIGHT = 31;

    /**
     * 黒の石の画像。
     */
    private Icon blackIcon;

    /**
     * 白の石の画像。
     */
    private Icon whiteIcon;

    private StoneModel model;
    /**
     * コンストラクタ。
     */
    public Stone(Icon bImg, Icon wImg, Color bgColor, StoneModel model)
    {
    	super();
        this.blackIcon = bImg;
        this.whiteIcon = wImg;
        this.model = model;
        // The icon changes only on change events; a new Stone shows no icon until its model's
        // state changes.
        this.model.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				Object object = e.getSource();
				if (object instanceof StoneModel) {
					StoneModel model = (StoneModel) object;
					int state = model.getStoneState();
					setStoneIcon(state);
				}
			}
		});
        setBackground(bgColor);
        // setSize matters because Board uses a null layout, and the preferred size alone would not
        // size the button.
        setSize(WIDTH, HEIGHT);
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        setBorder(BorderFactory.createEmptyBorder());
    }

    public StoneModel getStoneModel()
    {
        return model;
    }
    
    /**
     * 石の状態を設定する。
     * @param state 石の状態。
     */
    public void setStoneState(int state)
    {
        model.setStoneState(state);
    }

    /**
     * 石の状態に応じた画像を設定する。
     * @param state 石の状態。
     */
    private void setStoneIcon(int state)
    {
    	switch(state) {
    	case StoneModel.BLACK: {
    		setIcon(blackIcon);
    		break;
    	}
    	case StoneModel.WHITE: {
    		setIcon(whiteIcon);
    		break;
    	}
    	// Any state other than BLACK or WHITE removes the icon, leaving only the background color.
    	default: {
    		setIcon(null);
    	}
    	}
    }
}
