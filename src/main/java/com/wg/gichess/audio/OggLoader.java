/*
 * Decodes an OGG Vorbis classpath resource with STB Vorbis into a heap ByteBuffer of 16-bit mono
 * samples, averaging the channels when the file has more than one. loadOggToPCM reads the file
 * into native memory and passes it to decodeOggToMonoPCM, which owns that memory from then on.
 * That method frees it, together with the decoded buffers, after copying the result out.
 * getOggInfo decodes a file the same way, but only to report its channel count, sample rate and
 * length.
 */
package com.wg.gichess.audio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

/**
 * OGG文件加载器 - 将OGG文件解码为PCM buffer
 */
public class OggLoader {

	/**
	 * 从资源文件加载OGG并转换为PCM buffer
	 * 
	 * @param resourcePath 资源文件路径
	 * @return 包含PCM数据的ByteBuffer
	 */
	public static ByteBuffer loadOggToPCM(String resourcePath) throws IOException {
		InputStream is = null;
		ByteBuffer oggBuffer = null;

		try {
			// 从资源加载OGG文件
			is = OggLoader.class.getResourceAsStream(resourcePath);
			if (is == null) {
				throw new IOException("OGG file not found: " + resourcePath);
			}

			// 读取OGG文件数据
			byte[] fileData = is.readAllBytes();
			// memAlloc memory lies outside the garbage collector; this buffer is freed in
			// decodeOggToMonoPCM's finally block, not in this method.
			oggBuffer = MemoryUtil.memAlloc(fileData.length);
			oggBuffer.put(fileData);
			oggBuffer.flip();

			// 解码OGG
			return decodeOggToMonoPCM(oggBuffer);

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * 解码OGG数据为单声道PCM
	 * 
	 * @param oggData OGG文件的ByteBuffer
	 * @return 单声道PCM的ByteBuffer
	 */
	private static ByteBuffer decodeOggToMonoPCM(ByteBuffer oggData) throws IOException {
		ShortBuffer pcmData = null;
		ShortBuffer monoPcmData = null;
		ByteBuffer resultBuffer = null;

		try (MemoryStack stack = MemoryStack.stackPush()) {
			IntBuffer channels = stack.mallocInt(1);
			IntBuffer sampleRate = stack.mallocInt(1);

			// 解码OGG数据
			pcmData = STBVorbis.stb_vorbis_decode_memory(oggData, channels, sampleRate);
			if (pcmData == null) {
				throw new IOException("Failed to decode OGG file");
			}

			int numChannels = channels.get(0);
			monoPcmData = pcmData;

			// 如果是多声道，转换为单声道
			if (numChannels > 1) {
				monoPcmData = convertToMono(pcmData, numChannels);
			}

			// 创建结果ByteBuffer（由GC回收，调用方无需释放）
			int sampleCount = monoPcmData.remaining();
			// Two bytes per sample. BufferUtils buffers use native byte order, so putShort writes
			// each sample the way OpenAL reads 16-bit data.
			resultBuffer = BufferUtils.createByteBuffer(sampleCount * 2);

			// 复制数据（不改变原始buffer的位置）
			int originalPosition = monoPcmData.position();
			monoPcmData.rewind();

			for (int i = 0; i < sampleCount; i++) {
				resultBuffer.putShort(monoPcmData.get());
			}

			resultBuffer.flip();
			monoPcmData.position(originalPosition);

			return resultBuffer;

		} finally {
			// 清理资源
			if (monoPcmData != null && monoPcmData != pcmData) {
				MemoryUtil.memFree(monoPcmData);
			}
			if (pcmData != null) {
				MemoryUtil.memFree(pcmData);
			}
			if (oggData != null) {
				MemoryUtil.memFree(oggData);
			}
		}
	}

	/**
	 * 将多声道PCM转换为单声道
	 * 
	 * @param multiChannelData 多声道PCM数据
	 * @param numChannels      声道数
	 * @return 单声道PCM数据
	 */
	private static ShortBuffer convertToMono(ShortBuffer multiChannelData, int numChannels) {
		int totalSamples = multiChannelData.remaining();
		// Integer division drops the samples of a trailing partial frame; for example, 7 stereo
		// samples give 3 mono samples.
		int monoSize = totalSamples / numChannels;
		ShortBuffer monoData = MemoryUtil.memAllocShort(monoSize);

		// 保存原始位置
		int originalPosition = multiChannelData.position();
		multiChannelData.rewind();

		// 对每帧的所有声道取平均值
		for (int i = 0; i < monoSize; i++) {
			int sum = 0;
			for (int channel = 0; channel < numChannels; channel++) {
				if (multiChannelData.hasRemaining()) {
					sum += multiChannelData.get();
				}
			}
			// The average truncates toward zero: left 1000 and right -201 give 799 / 2 = 399.
			short monoSample = (short) (sum / numChannels);
			monoData.put(monoSample);
		}

		monoData.flip();
		multiChannelData.position(originalPosition);
		return monoData;
	}

	/**
	 * 获取OGG文件的信息
	 * 
	 * @param resourcePath 资源文件路径
	 * @return OGG文件信息
	 */
	public static OggInfo getOggInfo(String resourcePath) throws IOException {
		InputStream is = null;
		ByteBuffer oggBuffer = null;
		ShortBuffer pcmData = null;

		try (MemoryStack stack = MemoryStack.stackPush()) {
			// 加载OGG文件
			is = OggLoader.class.getResourceAsStream(resourcePath);
			if (is == null) {
				throw new IOException("OGG file not found: " + resourcePath);
			}

			byte[] fileData = is.readAllBytes();
			oggBuffer = MemoryUtil.memAlloc(fileData.length);
			oggBuffer.put(fileData);
			oggBuffer.flip();

			// 解码整个文件以获取声道数、采样率和时长
			IntBuffer channels = stack.mallocInt(1);
			IntBuffer sampleRate = stack.mallocInt(1);

			pcmData = STBVorbis.stb_vorbis_decode_memory(oggBuffer, channels, sampleRate);
			if (pcmData == null) {
				throw new IOException("Failed to decode OGG file");
			}

			OggInfo info = new OggInfo();
			info.channels = channels.get(0);
			info.sampleRate = sampleRate.get(0);
			// Total samples divided by samples per second across all channels; for example, 882000
			// samples at 44100 Hz stereo gives 10.0 seconds.
			info.duration = (float) pcmData.remaining() / (info.sampleRate * info.channels);
			return info;

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			if (oggBuffer != null) {
				MemoryUtil.memFree(oggBuffer);
			}
			if (pcmData != null) {
				MemoryUtil.memFree(pcmData);
			}
		}
	}

	/**
	 * OGG文件信息
	 */
	public static class OggInfo {
		public int channels;
		public int sampleRate;
		public float duration; // 时长（秒）

		@Override
		public String toString() {
			return String.format("OGG Info: %d channels, %d Hz, %.2f seconds", channels, sampleRate, duration);
		}
	}

}
