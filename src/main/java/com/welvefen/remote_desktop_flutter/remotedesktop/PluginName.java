/*
 * Names seven remote features, each constant overriding the abstract getName to return a fixed
 * path string, such as "/desktop" for DESKTOP; any new constant must supply its own getName.
 */
package com.welvefen.remote_desktop_flutter.remotedesktop;

public enum PluginName {

	/** desktop(远程桌面） */
	DESKTOP {
		public String getName() {
			return "/desktop";
		}
	},

	/** camera(摄像头） */
	CAMERA {
		public String getName() {
			return "/newcamera";
		}
	},

	/** file(文件传输） */
	FILE {
		public String getName() {
			return "/file";
		}
	},

	/** sound(扬声器） */
	SOUND {
		public String getName() {
			return "/soundv1";
		}
	},

	/** microphone(麦克风） */
	MICROPHONE {
		public String getName() {
			return "/microphonev1";
		}
	},

	/** CMD(控制台） */
	CMD {
		public String getName() {
			return "/cmd2";
		}
	},

	/** SSH(远程电脑） */
	SSH {
		public String getName() {
			return "/putty";
		}
	};

	public abstract String getName();
}
