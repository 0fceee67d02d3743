/*
 * Decides on each client tick whether to lower or restore the window's frame limit and master
 * volume. checkWakeupEvent tests a fixed order of signals: mod disabled, window focus, no world,
 * new GLFW input, movement keys, held mouse buttons, then player movement or rotation. A detected
 * signal resets the idle timer and recovers FPS, and most return before the later checks. If
 * nothing is detected, checkWaitingTimer reduces FPS after waitingTime seconds. fpsMode guards
 * reduceFPS and recoverFPS, while stopSound and prevWindowAttrib pair muting with restoring.
 */
package ralveren.fpsreducer.handler;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.Profile;
import ralveren.fpsreducer.handler.glfw.InputEventHandler;
import ralveren.fpsreducer.util.GlfwUtils;
import ralveren.fpsreducer.util.Logger;

import net.minecraft.class_310;
import net.minecraft.class_3419;

import org.lwjgl.glfw.GLFW;

public class WakeupEventHandler {

	public static WakeupEventHandler INSTANCE = new WakeupEventHandler();

	private class_310 mc;
	private long windowHandle;
	private int maxFPS;
	private long idleStartTime;
	private float currentGameSettingVolume;
	private boolean stopSound = false;
	public int fpsMode;
	public static final int MODE_IDLE = 0;
	public static final int MODE_NORMAL = 1;
	public static final int MODE_GUI = 2;
	/**
	 * Set true only when idle mode is entered with noWaitRecovery on, and cleared at the start of
	 * each check that runs outside idle mode.
	 */
	public boolean cancelableWaitEvents; // 「無駄な瞬間待機を回避する」を実現するために使用
	private long prevInputEventNanoSec;
	/**
	 * Starts as focused, so the first unfocused poll counts as a change and can mute sound.
	 */
	private int prevWindowAttrib = GLFW.GLFW_TRUE;
	private long prevMovingEventMilliSec;
	private double prevX;
	private double prevY;
	private double prevZ;
	private float prevRotationYaw;
	private float prevRotationPitch;


	/**
	 * maxFPS is used only in recovery logging, where a limit equal to it is printed as unlimited.
	 */
	public WakeupEventHandler() {
		mc = class_310.method_1551();
		windowHandle = mc.method_22683().method_4490();
		maxFPS = 260;
		Logger.debug("MaxFramerate=", maxFPS);
		fpsMode = MODE_NORMAL;
		InputEventHandler.INSTANCE.addCallbacks();
	}

	/**
	 * マウスクリックイベント
	 */
	public void onMouseClicked() {
		makeWindowStatusActive();
		// Syncing to the latest GLFW timestamp stops the next tick from treating this same event
		// as new input.
		prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
		resetWaitingTimer();
		recoverFPS("mouse clicked");
	}

	/**
	 * マウスホイールイベント
	 */
	public void onMouseScroll() {
		// 「最小化されていても動作させる」ときはmaxFpsの回復は行わない
		if(GlfwUtils.isWindowFocused() || ! Config.CURRENT.reducingInBackground) {
			makeWindowStatusActive();
			prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
			resetWaitingTimer();
			recoverFPS("mouse wheel");
		}
	}

	/**
	 * キーイベント
	 */
	public void onKeyboardKeyPressed() {
		makeWindowStatusActive();
		prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
		resetWaitingTimer();
		recoverFPS("key pressed event");
	}

	private void makeWindowStatusActive() {
		if(prevWindowAttrib == GLFW.GLFW_FALSE) Logger.debug("Window has been active. (onInputEvent)");
		prevWindowAttrib = GLFW.GLFW_TRUE;
		recoverSound();
	}



	/**
	 * クライアントtick開始時のイベント
	 */
	public void onClientTick() {

		checkWakeupEvent();

		/** TPS calc */
		calcTps();
	}

	/** TPSの計算 */
	private int tpsCounter = 0;
	private long prevUpdateTime;
	private int curTps;
	private void calcTps() {
		tpsCounter++;
		long curTime = System.currentTimeMillis();
		long elapsedTime = curTime - prevUpdateTime;
		if ( elapsedTime >= 1000 ) {
	    	curTps = Math.round( tpsCounter * ( 1000.0f/elapsedTime ) );
	    	tpsCounter = 0;
			prevUpdateTime = curTime;
		}
	}
	public int getTps() {
		return curTps;
	}

	private void checkWakeupEvent() {

		// The flag therefore survives only while idle; GUI or normal mode drops it before any
		// other check.
		if(fpsMode != MODE_IDLE) {
			cancelableWaitEvents = false;
		}

		// mod自体が無効
		if(! Config.CURRENT.enableFpsReducer) {
			// Keeping the timer fresh while disabled means re-enabling starts a full waitingTime
			// count instead of reducing at once.
			resetWaitingTimer();
			recoverNormalFPS("FPS Reducer disabled");
			return ;
		}

		// GLFWを使用してウィンドウのフォーカスを監視
		if(Config.CURRENT.reducingInBackground || Config.CURRENT.suppressSound) {
			// Focus is polled only when a background feature needs it; otherwise prevWindowAttrib
			// is left alone.
			int curWindowAttrib = GLFW.glfwGetWindowAttrib(windowHandle, GLFW.GLFW_FOCUSED);

			if(curWindowAttrib == GLFW.GLFW_FALSE) {
				// Muting runs only on the focused-to-unfocused transition. reduceFPS below runs on
				// every unfocused tick but has no effect once fpsMode is idle.
				if(curWindowAttrib != prevWindowAttrib) {
					Logger.debug("Window has been inactive. (onClientTick)");
					prevWindowAttrib = curWindowAttrib;
					if(Config.CURRENT.suppressSound) stopSound();
				}
				if(Config.CURRENT.reducingInBackground) {
					reduceFPS("Window has been inactive.");
					return;
				}

			}else {
				if(curWindowAttrib != prevWindowAttrib) {
					Logger.debug("Window has been active. (onClientTick)");
					// Resyncing on refocus discards input timestamps gathered while unfocused, so
					// regaining focus alone does not count as input.
					prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
					prevWindowAttrib = curWindowAttrib;
					recoverSound();
				}
			}
		}



		// Worldがnull, ワールド完全読み込み前, ワールド終了中はフレーム抑制をしない
		if(mc.field_1687 == null) {
			resetWaitingTimer();
			recoverFPS("world is null");
			return ;
		}

		/////////   GLFWコールバックのイベント検知   ////////

		// GLFWのinputイベント
		long currentInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
		// A newer timestamp than the last synced one means a callback fired since then. Syncing
		// here stops the same event from waking twice.
		if(currentInputEventNanoSec > prevInputEventNanoSec) {
			prevInputEventNanoSec = currentInputEventNanoSec;
			resetWaitingTimer();
			recoverFPS("GLFW input event");
			return ;
		}

		/////////   GLFWを使用しないキーボードの入力検知   //////////////


		// 移動系オペレーション
		try {
			// If any object in this chain is null, the exception is printed only with debugLog,
			// and the remaining checks still run.
			if( mc.field_1724.field_3913.field_3910 || mc.field_1724.field_3913.field_3909
				|| mc.field_1724.field_3913.field_3906 || mc.field_1724.field_3913.field_3908
				|| mc.field_1724.field_3913.field_3904 || mc.field_1724.field_3913.field_3903) {
				resetWaitingTimer();
				recoverFPS("movement input");
				return ;
			}
		} catch(NullPointerException e) {
			if(Config.GLOBAL.debugLog)e.printStackTrace();
		}


		//////////  マウス入力の検知   /////////////////////
		if(! Config.CURRENT.ignoreHoldButton) {
			// A held button recovers FPS but only breaks the loop, so movement detection and the
			// timer check still run afterwards.
			for(int btn=0;btn<=GLFW.GLFW_MOUSE_BUTTON_LAST;btn++) {
				int state = GLFW.glfwGetMouseButton(windowHandle, btn);
				if(state == GLFW.GLFW_PRESS) {
					resetWaitingTimer();
					recoverFPS("keep mouse button pressed");
					break;
				}
			}
		}


		///////////  Entity Moving detection  /////////////////////////

		switch(Config.CURRENT.detectMoving) {
		// In this mode, movement counts only while method_24828 is false. With DETECTMOVING_ON
		// every change counts; any other value skips movement detection.
		case Profile.DETECTMOVING_RIDING_FLYING:
			if(mc.field_1724 != null && ! mc.field_1724.method_24828()) {
				// When the position changed, checkRotation is short-circuited, so its baseline
				// updates on a later tick.
				if( checkMovingSimply() || checkRotation() ) {
					resetWaitingTimer();
					recoverFPS("detected movement riding/flying");
					return ;
				}
			}
			break;
		case Profile.DETECTMOVING_ON:
			if( checkMovingSimply() || checkRotation() ) {
				resetWaitingTimer();
				recoverFPS("detected movement");
				return ;
			}
			break;
		}


		/////////待ち時間の経過チェック/////////
		checkWaitingTimer();
	}

	// ウェイクアップ判定を外部から呼び出し可能にしておく
	public static void checkWakeup() {
		INSTANCE.checkWakeupEvent();
	}



	/**
	 * Compares squared displacement over at least 1000 ms with 0.81. For example, a move of (0.6,
	 * 0, 0.7) gives 0.36 + 0.49 = 0.85, which returns true.
	 */
	private boolean checkMoving() {
		int interval = 1000;
		long curMovingEventMilliSec = System.currentTimeMillis();
		if( (curMovingEventMilliSec - prevMovingEventMilliSec >= interval) & (mc.field_1724 != null)) {
			double posX = mc.field_1724.method_23317();
			double posY = mc.field_1724.method_23318();
			double posZ = mc.field_1724.method_23321();
			double mx = posX - prevX;
			double my = posY - prevY;
			double mz = posZ - prevZ;
			double movement = mx*mx + my*my + mz*mz;
			Logger.debug("movement:" + Math.sqrt(movement) );

			prevX = posX;
			prevY = posY;
			prevZ = posZ;
			prevMovingEventMilliSec = curMovingEventMilliSec;

			double threshold = 0.9; //判定移動量
			return movement >= threshold * threshold;
		}
		return false;
	}

	/**
	 * Any exact coordinate change counts, however small. The baselines start at 0, so the first
	 * check with a player usually reports movement.
	 */
	private boolean checkMovingSimply() {
		if(mc.field_1724 != null) {
			double posX = mc.field_1724.method_23317();
			double posY = mc.field_1724.method_23318();
			double posZ = mc.field_1724.method_23321();
			if(prevX != posX || prevY != posY || prevZ != posZ) {
				prevX = posX;
				prevY = posY;
				prevZ = posZ;
				return true;
			}
		}
		return false;
	}

	/**
	 * Same exact-change rule as position, applied to yaw and pitch, with baselines updated only on
	 * a change.
	 */
	private boolean checkRotation() {
		if(mc.field_1724 != null && (prevRotationYaw != mc.field_1724.method_36454()
				|| prevRotationPitch != mc.field_1724.method_36455()) ) {
			prevRotationYaw = mc.field_1724.method_36454();
			prevRotationPitch = mc.field_1724.method_36455();
			return true;
		}
		return false;
	}

	private void resetWaitingTimer() {
		idleStartTime = System.currentTimeMillis();
	}

	private void checkWaitingTimer() {
		// A waitingTime of 0 disables timed reduction. With 30, FPS drops once more than 30000 ms
		// pass since the last reset.
		if(fpsMode != MODE_IDLE && Config.CURRENT.waitingTime != 0) {
			if(System.currentTimeMillis() - idleStartTime > Config.CURRENT.waitingTime * 1000) {
				reduceFPS("Waiting time has been expired.");
			}
		}
	}

	/**
	 * With a screen open and guiScreenFps nonzero and not above idleFps, it uses that limit in GUI
	 * mode; for example, 10 against idleFps 15 gives 10. Because GUI mode passes the guard, later
	 * calls reapply the limit.
	 */
	private void reduceFPS(String reason) {

		// すでにFPSが減衰されている場合は何もしない
		if(fpsMode != MODE_IDLE) {

			// GUIが開いている
			if(GuiOpenEventHandler.guiOpened && Config.CURRENT.guiScreenFps!=0 && Config.CURRENT.guiScreenFps <= Config.CURRENT.idleFps) {
				mc.method_22683().method_15999(Config.CURRENT.guiScreenFps);
				fpsMode = MODE_GUI;

			}else {
				mc.method_22683().method_15999(Config.CURRENT.idleFps);
				fpsMode = MODE_IDLE;
				setCancelableWaitEvents(); // 「無駄な瞬間待機を回避する」
				InputEventHandler.INSTANCE.clearInputEventInIdle();
			}
			loggingReduceFps(reason);
		}
	}



	/**
	 * With a screen open and guiScreenFps nonzero, it applies that limit in GUI mode. Otherwise it
	 * restores the game's own option value. Since GUI mode is not normal, every recovery while a
	 * screen stays open reapplies guiScreenFps.
	 */
	private void recoverFPS(String reason) {

		// すでに通常に戻している場合は何もしない
		if(fpsMode != MODE_NORMAL) {

			// GUIが開いている
			if(GuiOpenEventHandler.guiOpened && Config.CURRENT.guiScreenFps!=0) {
				mc.method_22683().method_15999(Config.CURRENT.guiScreenFps);
				fpsMode = WakeupEventHandler.MODE_GUI;

			}else {
				mc.method_22683().method_15999(mc.field_1690.method_42524().method_41753());
				fpsMode = MODE_NORMAL;
			}
			loggingRecoverFps(reason);
		}
	}


	// ゲーム本来のmax FPSに戻す
	private void recoverNormalFPS(String reason) {
		if(fpsMode != MODE_NORMAL) {
			mc.method_22683().method_15999(mc.field_1690.method_42524().method_41753());
			fpsMode = MODE_NORMAL;
			loggingRecoverFps(reason);
		}
	}

	// 同じロギングを繰り返し出力しないように
	private String prevReason = "";
	private void loggingReduceFps(String reason) {
		if(Config.GLOBAL.debugLog && ! prevReason.equals(reason)) {
			prevReason = reason;
			Logger.debug("Reducing max FPS: ", mc.method_22683().method_16000()," (reason: ",reason,")");
		}
	}
	private void loggingRecoverFps(String reason) {
		if(Config.GLOBAL.debugLog && ! prevReason.equals(reason)) {
			prevReason = reason;
			int framerateLimit = mc.method_22683().method_16000();
			if(framerateLimit == maxFPS) {
				Logger.debug("Recovering max FPS: Unlimited (reason: ",reason,")");
			}else {
				Logger.debug("Recovering max FPS: ", framerateLimit, " (reason: ",reason,")");
			}
		}
	}
	/**
	 * 強制FPS減衰処理
	 */
	public void forceReduceFPS(String reason) {
		reduceFPS("[force reduce]"+reason);
	}
	/**
	 * 強制FPS回復処理
	 */
	public void forceRecoverFPS(String reason) {
		// Setting GUI mode first defeats recoverFPS's normal-mode guard, so the limit is reapplied
		// even when already normal. After a screen closes, this puts the game value back in place
		// of guiScreenFps.
		fpsMode = WakeupEventHandler.MODE_GUI;
		resetWaitingTimer();
		recoverFPS("[force recover] "+reason);
	}


	/**
	 * ミュート処理
	 */
	private void stopSound() {
		// The flag stops a repeat call from saving the already lowered volume as the original.
		if(! stopSound) {
			currentGameSettingVolume = mc.field_1690.method_45578(class_3419.field_15250).method_41753().floatValue(); //SoundCategory.MASTERで全体音量
	        // suppressedVolume is a percentage: a master volume of 0.8 at 25 becomes 0.2, logged
	        // as 20.
	        float newVolume = currentGameSettingVolume * Config.CURRENT.suppressedVolume / 100.0f;
	        mc.field_1690.method_45578(class_3419.field_15250).method_41748((double) newVolume);

			stopSound = true;
			Logger.debug("Suppressing master volume: ", (int)(newVolume * 100));
		}
	}
	/**
	 * ミュート処理解除
	 */
	private void recoverSound() {
		// Restores only what stopSound saved. Any input via makeWindowStatusActive, or regaining
		// focus, triggers this.
		if(stopSound) {
	        mc.field_1690.method_45578(class_3419.field_15250).method_41748((double) currentGameSettingVolume);
			stopSound = false;
			Logger.debug("Recovering master volume: ", (int)(currentGameSettingVolume * 100));
		}
	}


	private int getWaitingTimeSecond() {
		return (int)(System.currentTimeMillis() - idleStartTime)/1000;
	}


	/**
	 * 「無駄な瞬間待機を回避する」 動作
	 */
	private void setCancelableWaitEvents() {
		// Only the global noWaitRecovery option enables the flag; otherwise it stays as last
		// cleared.
		if(Config.GLOBAL.noWaitRecovery) {
			cancelableWaitEvents = true;
		}
	}
}
