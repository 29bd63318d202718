/*
 * Loads a WAV resource from the classpath and returns its audio as a direct ByteBuffer of 16-bit
 * signed little-endian mono PCM at 44100 Hz. The whole file is read into memory first, then
 * decoded through AudioSystem. It is converted only when its format differs from the target, then
 * copied out in 4096-byte chunks.
 */
package com.wg.gichess.audio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class WavLoader {

    /**
     * 加载 WAV 文件并转换为标准 PCM 格式（44100Hz, 16bit, mono）
     * @param resourcePath 资源路径
     * @return 包含 PCM 数据的直接 ByteBuffer
     */
    public static ByteBuffer loadWavToPCM(String resourcePath) throws IOException, UnsupportedAudioFileException {
        byte[] wav;
        try (InputStream is = WavLoader.class.getResourceAsStream(resourcePath)) { // 读完即关闭资源流
            wav = is.readAllBytes();
        }
        AudioInputStream ais = AudioSystem.getAudioInputStream(new ByteArrayInputStream(wav)); // jar 内的流不支持 mark/reset，读入内存

        AudioFormat format = ais.getFormat();
        // 统一目标格式：44100Hz, PCM_SIGNED, 16bit, 单声道
        final int TARGET_SAMPLE_RATE = 44100;
        AudioFormat targetFormat = new AudioFormat(
                AudioFormat.Encoding.PCM_SIGNED,
                (float) TARGET_SAMPLE_RATE,
                16,
                1, // mono
                2, // frame size: 16bit / mono = 2 bytes
                (float) TARGET_SAMPLE_RATE,
                false // little-endian
        );

        // If the source already matches the target, it is read unchanged. Otherwise AudioSystem
        // builds a converting stream over it.
        if (!format.matches(targetFormat)) {
            ais = AudioSystem.getAudioInputStream(targetFormat, ais);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = ais.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }

        // The buffer is sized to exactly the decoded bytes. For example, one second of target
        // audio is 44100 frames × 2 bytes = 88200 bytes. The flip sets position 0 and limit to
        // that size, so a consumer reads from the start.
        ByteBuffer pcmData = ByteBuffer.allocateDirect(out.size());
        pcmData.put(out.toByteArray());
        pcmData.flip();
        return pcmData;
    }
}
