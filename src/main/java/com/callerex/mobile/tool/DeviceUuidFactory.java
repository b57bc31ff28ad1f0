/*
 * Gives the device one UUID that stays the same across launches. The first construction reads it
 * from prefs, or derives it from ANDROID_ID (random when unavailable) and stores it. Later
 * instances reuse the static value.
 */
package com.callerex.mobile.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备唯一标识：由 ANDROID_ID 生成（取不到时随机生成），首次生成后保存在 prefs 中，之后保持不变。
 */
public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";
	/**
	 * Shared by all instances and filled by the first constructor to run.
	 */
	private static UUID uuid;

	public DeviceUuidFactory(Context context) {
		// The class-wide lock lets only one thread generate and store the ID.
		synchronized (DeviceUuidFactory.class) {
			if (uuid != null) return;
			SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
			// A stored ID wins over ANDROID_ID, so a reset ANDROID_ID does not change an existing
			// UUID.
			String id = prefs.getString(PREFS_DEVICE_ID, null);
			if (id != null) {
				uuid = UUID.fromString(id);
				return;
			}
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			try {
				// A name-based UUID maps the same ANDROID_ID to the same UUID.
				uuid = (androidId == null || androidId.isEmpty()) ? UUID.randomUUID() : UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
			} catch (Exception e) {
				uuid = UUID.randomUUID();
			}
			// commit() writes synchronously before the lock is released.
			prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
		}
	}

	/**
	 * Null until some instance has been constructed.
	 */
	public UUID getDeviceUuid() {
		return uuid;
	}
}
