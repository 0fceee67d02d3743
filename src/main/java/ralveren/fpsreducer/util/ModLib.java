package ralveren.fpsreducer.util;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadMXBean;

public class ModLib {

	/**
	 * A value of -1 means no sample yet. The samples are shared by every caller, so each call
	 * measures from whichever call came last.
	 */
	private static long prevThreadCpuNanoSec = -1;
	private static long prevThreadNanoSec;
	private static long prevProcessCpuNanoSec = -1;
	private static long prevProcessNanoSec;

	/**
	 * CPU time of the calling (client) thread since the previous call, in percent of one processor,
	 * or of all processors when allCpuBasis is set. Negative when the JVM can't tell.
	 */
	public static double getThreadCpuUsage(boolean allCpuBasis) {
		ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean();
		if (!threadMXBean.isCurrentThreadCpuTimeSupported()) return -1;

		long cpuNanoSec = threadMXBean.getCurrentThreadCpuTime();
		long nanoSec = System.nanoTime();
		double usage = usage(cpuNanoSec - prevThreadCpuNanoSec, nanoSec - prevThreadNanoSec, allCpuBasis, prevThreadCpuNanoSec < 0);
		prevThreadCpuNanoSec = cpuNanoSec;
		prevThreadNanoSec = nanoSec;
		return usage;
	}

	/**
	 * The same for the whole process.
	 */
	public static double getCpuUsage(boolean allCpuBasis) {
		OperatingSystemMXBean osMXBean = ManagementFactory.getOperatingSystemMXBean();
		if (!(osMXBean instanceof com.sun.management.OperatingSystemMXBean)) return -1;

		long cpuNanoSec = ((com.sun.management.OperatingSystemMXBean) osMXBean).getProcessCpuTime();
		// A negative value means unavailable, and no sample is stored then.
		if (cpuNanoSec < 0) return -1;
		long nanoSec = System.nanoTime();
		double usage = usage(cpuNanoSec - prevProcessCpuNanoSec, nanoSec - prevProcessNanoSec, allCpuBasis, prevProcessCpuNanoSec < 0);
		prevProcessCpuNanoSec = cpuNanoSec;
		prevProcessNanoSec = nanoSec;
		return usage;
	}

	// The first call has no previous sample and gives 0.
	private static double usage(long cpuNanoSec, long nanoSec, boolean allCpuBasis, boolean firstCall) {
		// Zero elapsed time would divide by zero.
		if (firstCall || nanoSec <= 0) return 0;
		// 50 ms of CPU in 100 ms gives 50; with allCpuBasis on 4 processors it gives 12.5. Without
		// allCpuBasis the process figure can exceed 100.
		double percent = 100.0 * cpuNanoSec / nanoSec;
		return allCpuBasis ? percent / Runtime.getRuntime().availableProcessors() : percent;
	}
}
