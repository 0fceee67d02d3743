/*
 * Counts overlay render calls to derive FPS about once per second and samples CPU usage at the
 * same moment. Both values go to the Hud, which is drawn each frame unless method_53536 reports
 * true.
 */
package ralveren.fpsreducer.handler;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.util.ModLib;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class OverlayEventHandler {

	private class_310 mc;


	public OverlayEventHandler() {
		this.mc = class_310.method_1551();
	}

	private int fpsCounter = 0;
	private long prevUpdateTime = 0;

	public void onRenderGameOverlay(class_332 context)
	{
		if(!Config.CURRENT.hudEnabled)return;

		fpsCounter++;
		long curTime = System.currentTimeMillis();
    	long elapsedTime = curTime - prevUpdateTime;
		// prevUpdateTime starts at 0, so the first call passes at once. After that, 58 frames over
		// 1016 ms gives round(58 * 0.984) = 57.
		if ( elapsedTime >= 1000 ) {
			// fpsの計算。正確(?)になるように一定間隔ごとに計算
	    	int curFPS = Math.round( fpsCounter * ( 1000.0f/elapsedTime ) );
	    	fpsCounter = 0;

			// CPU使用率も一緒に表示
			double cpuLoad = Config.GLOBAL.cpuUsageThread==0 ? ModLib.getThreadCpuUsage(Config.GLOBAL.cpuUsageType==1) : ModLib.getCpuUsage(Config.GLOBAL.cpuUsageType==1);

		    // Hudデータ更新
			Hud.getInstance().setFPSCPUData(curFPS, cpuLoad);
			Hud.getInstance().updateHudText();

			prevUpdateTime = curTime;
		}

		// Debug画面が開いている場合は無視
		if (!mc.method_53526().method_53536())
		{
			// パフォーマンスHud描画
			Hud.getInstance().drawHud(context, mc.method_22683().method_4486(), mc.method_22683().method_4502());
		}
	}


}
