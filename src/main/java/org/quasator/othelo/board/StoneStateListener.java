package org.quasator.othelo.board;

/**
 * 盤面の状態変更を監視するリスナー。
 * 
 */
public interface StoneStateListener {
	/**
	 * 状態変更を通知する。
	 * @param model 変更を受けたモデル。
	 */
	public void stateChanged(StoneModel model);
}
