/*
 * Stand-in for the exit and more-games tool that ships with Egame's SDK: the answer of its exit
 * dialog.
 */
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
