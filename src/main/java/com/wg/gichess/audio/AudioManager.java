/*
 * Plays game audio through OpenAL using static shared state. init opens the device and context and
 * creates two kinds of sources: a pool of reusable sources for short sounds, and three dedicated
 * sources for background music, voice and secondary voice. cleanup releases all of it again. Each
 * play call first loads the file into a 16-bit mono OpenAL buffer, or reuses one from one of four
 * access-ordered caches, then binds the buffer to a source and starts playback. OpenAL calls run
 * inside methods synchronized on the class, and the play methods return -1 until init has
 * succeeded.
 */
package com.wg.gichess.audio;

import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.RoleChess;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;

public class AudioManager {

	// OpenAL相关
	private static long device = 0;
	/**
	 * Native ALC handles, where 0 means not open; destroyContextAndDevice checks this before
	 * releasing them.
	 */
	private static long context = 0;
	private static boolean initialized = false;

	// 音源池
	private static final List<Integer> soundPool = new ArrayList<>();
	/**
	 * -1 marks a dedicated source that does not exist; the play methods create it on demand, and
	 * deleteAllSources resets it to -1.
	 */
	private static int bgmSource = -1;
	private static int voiceSource = -1;
	private static int subVoiceSource = -1;

	// 缓存（使用LRU策略）
	private static final int MAX_SOUND_CACHE = 20;
	private static final int MAX_BGM_CACHE = 2;
	private static final int MAX_VOICE_CACHE = 10;
	private static final int MAX_SUB_VOICE_CACHE = 10;

	/**
	 * The third constructor argument makes these maps access-ordered, so each get moves an entry
	 * to the end and iteration starts at the least recently used buffer. loadAudio evicts that
	 * entry once the cache is full. Keys are resource paths and values are OpenAL buffer names.
	 */
	private static final LinkedHashMap<String, Integer> soundBufferCache = new LinkedHashMap<>(16, 0.8f, true);
	private static final LinkedHashMap<String, Integer> bgmBufferCache = new LinkedHashMap<>(16, 0.8f, true);
	private static final LinkedHashMap<String, Integer> voiceBufferCache = new LinkedHashMap<>(16, 0.8f, true);
	private static final LinkedHashMap<String, Integer> subVoiceBufferCache = new LinkedHashMap<>(16, 0.8f, true);

	// 默认音高
	public static final float DEFAULT_PITCH = 1.0f;
	/**
	 * Pitch on an OpenAL source also scales playback speed, so 0.8 slows the track to 80% as well
	 * as lowering it.
	 */
	public static final float SKILL_PITCH = 0.8f;

	/**
	 * 初始化音频管理器
	 * 
	 * @param maxSources 音源池最大容量
	 */
	public static synchronized void init(int maxSources) {
		// Re-initialising releases the previous device, sources and buffers first, so handles from
		// the old context do not linger in the pools.
		if (initialized) {
			cleanup(); // 确保清理旧资源
		}

		try {
			// 初始化OpenAL设备
			device = ALC10.alcOpenDevice((ByteBuffer) null);
			if (device == 0) {
				throw new RuntimeException("Failed to open OpenAL device");
			}

			context = ALC10.alcCreateContext(device, (int[]) null);
			if (context == 0) {
				throw new RuntimeException("Failed to create OpenAL context");
			}

			if (!ALC10.alcMakeContextCurrent(context)) {
				throw new RuntimeException("Failed to make OpenAL context current");
			}

			// AL10 calls depend on these capabilities, so this must come after the context is made
			// current.
			AL.createCapabilities(ALC.createCapabilities(device));

			// 创建音源池
			for (int i = 0; i < maxSources; i++) {
				// Each pool source is checked right after it is created; a failure jumps to the
				// catch, where cleanup deletes the sources already added.
				int source = AL10.alGenSources();
				if (AL10.alGetError() != AL10.AL_NO_ERROR) {
					throw new RuntimeException("Failed to generate audio source");
				}
				soundPool.add(source);
			}

			// 创建专用音源
			bgmSource = AL10.alGenSources();
			voiceSource = AL10.alGenSources();
			subVoiceSource = AL10.alGenSources();

			initialized = true;
		} catch (Exception e) {
			// cleanup leaves initialized false, so after a failed init every play method returns
			// -1.
			cleanup();
			throw new RuntimeException("Failed to initialize AudioManager", e);
		}
	}

	/**
	 * 加载音频文件到缓冲区（统一入口）
	 */
	private static synchronized int loadSound(String filePath) {
		return loadAudio(filePath, soundBufferCache, MAX_SOUND_CACHE);
	}

	private static synchronized int loadBGM(String filePath) {
		return loadAudio(filePath, bgmBufferCache, MAX_BGM_CACHE);
	}

	private static synchronized int loadVoice(String filePath) {
		return loadAudio(filePath, voiceBufferCache, MAX_VOICE_CACHE);
	}

	private static synchronized int loadSubVoice(String filePath) {
		return loadAudio(filePath, subVoiceBufferCache, MAX_SUB_VOICE_CACHE);
	}

	/**
	 * Returns the cached buffer for a path, or decodes the file with the loader matching its
	 * extension and uploads it. Returns -1 when not initialized or when the loader yields null.
	 * Any exception, including an unknown extension, falls back to loading the default announcer
	 * clip into the same cache. That buffer is cached under the default path, so later calls with
	 * the failing path retry the load each time. If the default clip also fails, the call ends in
	 * a RuntimeException.
	 */
	private static synchronized int loadAudio(String filePath, LinkedHashMap<String, Integer> cache, int maxSize) {
		if (!initialized)
			return -1;

		// 检查缓存
		if (cache.containsKey(filePath)) {
			// Calling get, not containsKey, is what moves this entry to the most recently used
			// end.
			return cache.get(filePath);
		}

		try {
			ByteBuffer pcmData = null;

			// 根据文件扩展名选择加载方式
			if (filePath.endsWith(".wav")) {
				pcmData = WavLoader.loadWavToPCM(filePath);
			} else if (filePath.endsWith(".ogg")) {
				pcmData = OggLoader.loadOggToPCM(filePath);
			} else {
				throw new UnsupportedOperationException("Unsupported audio format: " + filePath);
			}

			if (pcmData == null) {
				return -1;
			}

			int buffer = AL10.alGenBuffers();
			// Every file is uploaded at a fixed 44100 Hz as one channel of 16-bit samples, so both
			// loaders must hand back data in that layout.
			AL10.alBufferData(buffer, AL10.AL_FORMAT_MONO16, pcmData, 44100);

			// 管理缓存大小
			if (cache.size() >= maxSize) {
				Iterator<Map.Entry<String, Integer>> it = cache.entrySet().iterator();
				Map.Entry<String, Integer> eldest = it.next();
				int bufferToDelete = eldest.getValue();
				// 先从已播完的池音源上解绑，否则缓冲区删不掉
				for (int source : soundPool)
					if (AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_STOPPED && AL10.alGetSourcei(source, AL10.AL_BUFFER) == bufferToDelete)
						AL10.alSourcei(source, AL10.AL_BUFFER, 0);
				// Only pool sources are unbound above. The dedicated sources are covered because
				// their play methods call stopBGM, stopVoice or stopSubVoice before loading, and
				// those set the source's buffer to 0.
				AL10.alDeleteBuffers(bufferToDelete);
				it.remove();
			}

			cache.put(filePath, buffer);
			return buffer;

		} catch (Exception e) {
			System.err.println("Failed to load audio: " + filePath + ", using default audio. Error: " + e.getMessage());

			// 加载默认音效
			try {
				String defaultPath = "/assets/wg/gichess/audio/voice/announcer/paimon/blue_turn.wav";
				if (filePath.equals(defaultPath))
					throw e; // 默认音效本身加载失败，不再回退
				// Recursing with the same cache and limit means the default clip takes a slot in
				// whichever cache failed; the equality check above ends the recursion when the
				// default itself fails.
				return loadAudio(defaultPath, cache, maxSize);
			} catch (Exception defaultError) {
				throw new RuntimeException("Failed to load default audio", defaultError);
			}
		}
	}

	/**
	 * 检查资源文件是否存在
	 */
	private static boolean resourceExists(String resourcePath) {
		try {
			// A null stream means the classpath has no such resource; the stream is opened only to
			// test that and is closed at once.
			InputStream is = AudioManager.class.getResourceAsStream(resourcePath);
			if (is == null) {
				return false;
			}
			is.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 获取可用音源
	 */
	private static synchronized int getFreeSource() {
		if (!initialized)
			return -1;

		// Picks the first pool source that is neither playing nor paused. A source handed out
		// earlier is reused once its sound ends, so a caller still holding that number may later
		// adjust a different sound.
		for (int source : soundPool) {
			int state = AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE);
			if (state != AL10.AL_PLAYING && state != AL10.AL_PAUSED) {
				return source;
			}
		}
		return -1; // 无可用音源
	}

	/**
	 * 播放短音效
	 */
	public static synchronized int playSound(String filePath, float volume, float pitch) {
		if (!initialized)
			return -1;

		// This method has no try block, so a RuntimeException from a failed default fallback
		// reaches the caller. The other play methods catch it and return -1.
		int buffer = loadSound(filePath);
		if (buffer == -1)
			return -1;

		int source = getFreeSource();
		if (source == -1) {
			System.err.println("No available audio sources!");
			return -1;
		}

		// 配置音源
		AL10.alSourcei(source, AL10.AL_SOURCE_RELATIVE, AL10.AL_TRUE);
		AL10.alSource3f(source, AL10.AL_POSITION, 0, 0, 0);
		AL10.alSourcei(source, AL10.AL_BUFFER, buffer);
		AL10.alSourcef(source, AL10.AL_GAIN, volume); // 音量
		AL10.alSourcef(source, AL10.AL_PITCH, pitch); // 音高

		AL10.alSourcePlay(source);
		return source;
	}

	/**
	 * 播放BGM（循环）
	 */
	public static synchronized int playBGM(String filePath, float volume) {
		if (!initialized)
			return -1;

		// 如果BGM音源未初始化，重新初始化
		if (bgmSource == -1) {
			// Creates the dedicated source lazily while it is still -1.
			bgmSource = AL10.alGenSources();
		}

		// 停止当前BGM
		stopBGM();

		// stopBGM has already detached the previous track's buffer, so loadBGM can evict it from
		// the two-entry cache without it still being attached.
		try {
			int buffer = loadBGM(filePath);
			if (buffer == -1)
				return -1;

			AL10.alSourcei(bgmSource, AL10.AL_SOURCE_RELATIVE, AL10.AL_TRUE); // 相对听者定位
			AL10.alSource3f(bgmSource, AL10.AL_POSITION, 0, 0, 0);
			AL10.alSourcei(bgmSource, AL10.AL_BUFFER, buffer);
			AL10.alSourcei(bgmSource, AL10.AL_LOOPING, AL10.AL_TRUE); // 单曲循环
			AL10.alSourcef(bgmSource, AL10.AL_GAIN, volume);
			AL10.alSourcef(bgmSource, AL10.AL_PITCH, DEFAULT_PITCH);

			AL10.alSourcePlay(bgmSource);
			return bgmSource;
		} catch (Exception e) {
			System.err.println("Failed to play BGM: " + filePath);
			return -1;
		}
	}

	/**
	 * 停止BGM
	 */
	public static synchronized void stopBGM() {
		if (bgmSource != -1) {
			try {
				// Stops only a playing or paused source, then sets the buffer to 0 in every case,
				// including a track that already ended, so the buffer can later be deleted.
				int state = AL10.alGetSourcei(bgmSource, AL10.AL_SOURCE_STATE);
				if (state == AL10.AL_PLAYING || state == AL10.AL_PAUSED) {
					AL10.alSourceStop(bgmSource);
				}
				// 清空缓冲区
				AL10.alSourcei(bgmSource, AL10.AL_BUFFER, 0);
			} catch (Exception e) {
				System.err.println("Error stopping BGM");
			}
		}
	}

	/**
	 * 播放主语音
	 */
	public static synchronized int playVoice(String filePath, float volume) {
		if (!initialized)
			return -1;

		// 如果语音音源未初始化，重新初始化
		if (voiceSource == -1) {
			voiceSource = AL10.alGenSources();
		}

		// 停止当前语音
		stopVoice();

		try {
			int buffer = loadVoice(filePath);
			if (buffer == -1)
				return -1;

			AL10.alSourcei(voiceSource, AL10.AL_SOURCE_RELATIVE, AL10.AL_TRUE);
			AL10.alSource3f(voiceSource, AL10.AL_POSITION, 0, 0, 0);
			AL10.alSourcei(voiceSource, AL10.AL_BUFFER, buffer);
			// Pitch is not set here, so the voice source keeps any value set earlier through
			// setPitch.
			AL10.alSourcei(voiceSource, AL10.AL_LOOPING, AL10.AL_FALSE);
			AL10.alSourcef(voiceSource, AL10.AL_GAIN, volume);

			AL10.alSourcePlay(voiceSource);
			return voiceSource;
		} catch (Exception e) {
			System.err.println("Failed to play voice: " + filePath);
			return -1;
		}
	}

	/**
	 * 停止主语音
	 */
	public static synchronized void stopVoice() {
		if (voiceSource != -1) {
			try {
				int state = AL10.alGetSourcei(voiceSource, AL10.AL_SOURCE_STATE);
				if (state == AL10.AL_PLAYING || state == AL10.AL_PAUSED) {
					AL10.alSourceStop(voiceSource);
				}
				// 清空缓冲区
				AL10.alSourcei(voiceSource, AL10.AL_BUFFER, 0);
			} catch (Exception e) {
				System.err.println("Error stopping voice");
			}
		}
	}

	/**
	 * 播放辅助语音
	 */
	public static synchronized int playSubVoice(String filePath, float volume) {
		if (!initialized)
			return -1;

		// 如果辅助语音音源未初始化，重新初始化
		if (subVoiceSource == -1) {
			subVoiceSource = AL10.alGenSources();
		}

		// 停止当前辅助语音
		stopSubVoice();

		// The previous secondary voice was stopped above, so this channel plays at most one clip
		// at a time.
		try {
			int buffer = loadSubVoice(filePath);
			if (buffer == -1)
				return -1;

			AL10.alSourcei(subVoiceSource, AL10.AL_SOURCE_RELATIVE, AL10.AL_TRUE);
			AL10.alSource3f(subVoiceSource, AL10.AL_POSITION, 0, 0, 0);
			AL10.alSourcei(subVoiceSource, AL10.AL_BUFFER, buffer);
			AL10.alSourcei(subVoiceSource, AL10.AL_LOOPING, AL10.AL_FALSE);
			AL10.alSourcef(subVoiceSource, AL10.AL_GAIN, volume);

			AL10.alSourcePlay(subVoiceSource);
			return subVoiceSource;
		} catch (Exception e) {
			System.err.println("Failed to play sub voice: " + filePath);
			return -1;
		}
	}

	/**
	 * 停止辅助语音
	 */
	public static synchronized void stopSubVoice() {
		if (subVoiceSource != -1) {
			try {
				int state = AL10.alGetSourcei(subVoiceSource, AL10.AL_SOURCE_STATE);
				if (state == AL10.AL_PLAYING || state == AL10.AL_PAUSED) {
					AL10.alSourceStop(subVoiceSource);
				}
				// 清空缓冲区
				AL10.alSourcei(subVoiceSource, AL10.AL_BUFFER, 0);
			} catch (Exception e) {
				System.err.println("Error stopping sub voice");
			}
		}
	}

	/**
	 * 播放指定音频
	 */
	public static int playSound(Audio audio, float volume, float pitch) {
		// The volume is used directly as the OpenAL gain, where 1.0 leaves the level unchanged.
		return playSound(audio.path, volume, pitch);
	}

	/**
	 * 播放指定音频
	 */
	public static int playSound(Audio audio, float pitch) {
		// The user setting is divided by 100 to form the gain; for example, a setting of 75 gives
		// 0.75.
		return playSound(audio.path, User.soundVolume / 100f, pitch);
	}

	/**
	 * 播放指定音频
	 */
	public static int playSound(Audio audio) {
		return playSound(audio, DEFAULT_PITCH);
	}

	/**
	 * 播放随机音频
	 */
	public static int playSound(RandomAudioGroup group) {
		// An empty group is rejected here because getRandomAudio returns null for it, and reading
		// audio.path would then fail.
		if (group.getSize() == 0)
			return -1;
		return playSound(group.getRandomAudio());
	}

	/**
	 * 播放指定音频（BGM）
	 */
	public static int playBGM(Audio audio, float volume) {
		return playBGM(audio.path, volume);
	}

	/**
	 * 播放指定音频（BGM）
	 */
	public static int playBGM(Audio audio) {
		// Same scaling as the sound overloads, using the BGM volume setting.
		return playBGM(audio.path, User.bgmVolume / 100f);
	}

	/**
	 * 播放随机音频（BGM）
	 */
	public static int playBGM(RandomAudioGroup group) {
		if (group.getSize() == 0)
			return -1;
		return playBGM(group.getRandomAudio());
	}

	/**
	 * 播放指定音频（语音）
	 */
	public static int playVoice(Audio audio, float volume) {
		return playVoice(audio.path, volume);
	}

	/**
	 * 播放指定音频（语音）
	 */
	public static int playVoice(Audio audio) {
		return playVoice(audio.path, User.voiceVolume / 100f);
	}

	/**
	 * 播放随机音频（语音）
	 */
	public static int playVoice(RandomAudioGroup group) {
		if (group.getSize() == 0)
			return -1;
		return playVoice(group.getRandomAudio());
	}

	/**
	 * 播放指定音频（辅助语音）
	 */
	public static int playSubVoice(Audio audio, float volume) {
		return playSubVoice(audio.path, volume);
	}

	/**
	 * 播放指定音频（辅助语音）
	 */
	public static int playSubVoice(Audio audio) {
		return playSubVoice(audio.path, User.subVoiceVolume / 100f);
	}

	/**
	 * 播放随机音频（辅助语音）
	 */
	public static int playSubVoice(RandomAudioGroup group) {
		if (group.getSize() == 0)
			return -1;
		return playSubVoice(group.getRandomAudio());
	}

	/**
	 * 设置音源音高
	 */
	public static synchronized void setPitch(int source, float pitch) {
		// -1 is the failure value the play methods return, so passing a failed result on is a
		// no-op.
		if (!initialized || source == -1)
			return;
		AL10.alSourcef(source, AL10.AL_PITCH, pitch);
	}

	/**
	 * 设置音源音量
	 */
	public static synchronized void setVolume(int source, float volume) {
		if (!initialized || source == -1)
			return;
		AL10.alSourcef(source, AL10.AL_GAIN, volume);
	}

	/**
	 * 停止指定音源
	 */
	public static synchronized void stopSource(int source) {
		if (!initialized || source == -1)
			return;
		AL10.alSourceStop(source);
	}

	/**
	 * 获取BGM音源
	 */
	public static int getBgmSource() {
		return bgmSource;
	}

	/**
	 * 获取语音音源
	 */
	public static int getVoiceSource() {
		return voiceSource;
	}

	/**
	 * 设置BGM为技能音高（0.8倍速）
	 */
	public static void setSkillPitchBGM() {
		// Uses the current BGM source even if no track is playing; setPitch ignores it when it is
		// -1.
		setPitch(getBgmSource(), SKILL_PITCH);
	}

	/**
	 * 恢复BGM为默认音高（1.0倍速）
	 */
	public static void setDefaultPitchBGM() {
		setPitch(getBgmSource(), DEFAULT_PITCH);
	}

	/**
	 * 播放指定随机音频
	 */
	public static void playAudio(RandomAudioGroup group) {
		Audio audio = group.getRandomAudio();
		// Unlike the play overloads, this method handles an empty group through the null result of
		// getRandomAudio.
		if (audio == null)
			return;
		playAudio(audio);
	}

	/**
	 * 播放指定音频
	 */
	public static void playAudio(Audio audio) {
		// The play methods' return values are dropped here, and a type matching none of the cases
		// plays nothing.
		switch (audio.type) {
		case BGM:
			playBGM(audio);
			break;
		case SOUND:
			playSound(audio);
			break;
		case VOICE:
			playVoice(audio);
			break;
		case SUB_VOICE:
			playSubVoice(audio);
			break;
		}
	}

	/**
	 * 播放受击音效
	 */
	public static void playAudioOnHit(RoleChess roleChess, int damage, boolean dieBefore) {
		// Damage below 10 picks the light-hit group: 9 plays audiosOnHitL and 10 plays
		// audiosOnHitH. Both go through playSubVoice, which stops the current secondary voice, so
		// a death clip started next cuts off the hit clip.
		if (damage < 10)
			AudioManager.playSubVoice(roleChess.audiosOnHitL);
		else
			AudioManager.playSubVoice(roleChess.audiosOnHitH);
		// dieBefore keeps the death clip from playing again when a hit lands after health has
		// already reached 0.
		if (!dieBefore && roleChess.currentHealth == 0)
			AudioManager.playSubVoice(roleChess.audiosOnDie);
	}

	/**
	 * 清理资源
	 */
	public static synchronized void cleanup() {
		// 停止所有音源
		stopAllSources();

		// 删除所有音源
		deleteAllSources();

		// 清理所有缓冲区
		clearAllBuffers();

		// 销毁上下文和设备
		destroyContextAndDevice();

		// 重置状态
		resetState();
	}

	/**
	 * 停止所有音源
	 */
	private static void stopAllSources() {
		// Stopping comes before deletion, and stopBGM, stopVoice and stopSubVoice also detach the
		// dedicated sources' buffers.
		try {
			// 停止音源池中的所有音源
			for (int source : soundPool) {
				AL10.alSourceStop(source);
			}
			// 停止专用音源
			stopBGM();
			stopVoice();
			stopSubVoice();
		} catch (Exception e) {
			System.err.println("Error stopping sources during cleanup");
		}
	}

	/**
	 * 删除所有音源
	 */
	private static void deleteAllSources() {
		// Every source is deleted before clearAllBuffers runs, so no buffer is still attached when
		// its deletion is attempted.
		try {
			for (int source : soundPool) {
				AL10.alDeleteSources(source);
			}
			soundPool.clear();

			// 删除专用音源
			if (bgmSource != -1) {
				AL10.alDeleteSources(bgmSource);
				bgmSource = -1;
			}
			if (voiceSource != -1) {
				AL10.alDeleteSources(voiceSource);
				voiceSource = -1;
			}
			if (subVoiceSource != -1) {
				AL10.alDeleteSources(subVoiceSource);
				subVoiceSource = -1;
			}
		} catch (Exception e) {
			System.err.println("Error deleting sources during cleanup");
		}
	}

	/**
	 * 清理所有缓冲区
	 */
	private static void clearAllBuffers() {
		try {
			// Each cache is cleared in its own call, and clearBufferCache catches errors per
			// buffer, so one failed deletion does not stop the rest.
			clearBufferCache(soundBufferCache);
			clearBufferCache(bgmBufferCache);
			clearBufferCache(voiceBufferCache);
			clearBufferCache(subVoiceBufferCache);
		} catch (Exception e) {
			System.err.println("Error clearing buffers during cleanup");
		}
	}

	/**
	 * 清理指定缓存
	 */
	private static void clearBufferCache(LinkedHashMap<String, Integer> cache) {
		for (int buffer : cache.values()) {
			try {
				AL10.alDeleteBuffers(buffer);
			} catch (Exception e) {
				// 忽略删除错误
			}
		}
		cache.clear();
	}

	/**
	 * 销毁上下文和设备
	 */
	private static void destroyContextAndDevice() {
		try {
			// The context is destroyed before its device is closed; zeroing each handle keeps a
			// second cleanup from releasing it again.
			if (context != 0) {
				ALC10.alcDestroyContext(context);
				context = 0;
			}
			if (device != 0) {
				ALC10.alcCloseDevice(device);
				device = 0;
			}
		} catch (Exception e) {
			System.err.println("Error destroying context/device during cleanup");
		}
	}

	/**
	 * 重置状态
	 */
	private static void resetState() {
		// Only the flag remains to reset; the earlier steps already cleared the handles, pools and
		// caches.
		initialized = false;
	}

	/**
	 * 检查是否已初始化
	 */
	public static boolean isInitialized() {
		return initialized;
	}

}
