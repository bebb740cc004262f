package com.melnorex.mp3cutter.soundfile;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The frame rules that the editor's cuts rest on, on frames built here. */
public class CheapSoundFileTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A frame of this length with this header, its other bytes all fill. */
	static byte[] frame(int b1, int b2, int length, int fill) {
		byte[] frame = new byte[length];
		Arrays.fill(frame, (byte) fill);
		frame[0] = (byte) 0xff;
		frame[1] = (byte) b1;
		frame[2] = (byte) b2;
		frame[3] = 0;
		return frame;
	}

	static byte[] join(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts)
			out.write(part, 0, part.length);
		return out.toByteArray();
	}

	CheapSoundFile read(byte[] bytes) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), bytes);
		return CheapSoundFile.create(file.getPath());
	}

	/** Every frame written back, whole, must give the bytes that were read. */
	byte[] writeBack(CheapSoundFile sound, int start, int count) throws Exception {
		File out = folder.newFile();
		sound.WriteFile(out, start, count);
		return Files.readAllBytes(out.toPath());
	}

	@Test
	public void anId3TagIsSkippedEvenWhereItHoldsFrameHeaders() throws Exception {
		// The tag's size, 0x81 in seven-bit bytes, is 129; what it holds looks like a frame.
		byte[] tag = join(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 1, 1 }, frame(0xfb, 0x90, 129, 0));
		byte[] frames = join(frame(0xfb, 0x90, 417, 1), frame(0xfb, 0x90, 417, 2));
		CheapSoundFile sound = read(join(tag, frames));
		assertEquals(2, sound.getNumFrames());
		assertEquals(44100, sound.getSampleRate());
		assertEquals(1152, sound.getSamplesPerFrame());
		assertArrayEquals(frames, writeBack(sound, 0, 2));
	}

	@Test
	public void frameLengthsFollowTheVersionBitRateSampleRateAndPadding() throws Exception {
		// MPEG-2 at 64 kbit/s and 22050 Hz: 72 * 64000 / 22050 = 208, 209 with padding.
		byte[] mpeg2 = join(frame(0xf3, 0x80, 208, 1), frame(0xf3, 0x82, 209, 2));
		CheapSoundFile sound = read(mpeg2);
		assertEquals(2, sound.getNumFrames());
		assertEquals(22050, sound.getSampleRate());
		assertEquals(576, sound.getSamplesPerFrame());
		assertArrayEquals(mpeg2, writeBack(sound, 0, 2));

		// MPEG-1 at 128 kbit/s and 48000 Hz: 384 bytes, 385 with padding.
		byte[] mpeg1 = join(frame(0xfb, 0x94, 384, 3), frame(0xfb, 0x96, 385, 4), frame(0xfb, 0x94, 384, 5));
		assertArrayEquals(mpeg1, writeBack(read(mpeg1), 0, 3));
	}

	@Test
	public void bytesThatAreNoLayerThreeFrameAreNoFrames() throws Exception {
		byte[] frame = frame(0xfb, 0x90, 417, 7);
		// Layer II, a free bit rate and a reserved sample rate are passed over; so is a cut frame.
		byte[] bytes = join(frame(0xfd, 0x90, 8, 0), frame(0xfb, 0x00, 8, 0), frame(0xfb, 0x9c, 8, 0),
				frame, Arrays.copyOf(frame, 300));
		CheapSoundFile sound = read(bytes);
		assertEquals(1, sound.getNumFrames());
		assertArrayEquals(frame, writeBack(sound, 0, 1));
		assertEquals(0, read(new byte[100]).getNumFrames());
	}

	@Test
	public void aRunOfFramesIsWrittenByteForByte() throws Exception {
		byte[][] frames = { frame(0xfb, 0x90, 417, 1), frame(0xfb, 0x92, 418, 2), frame(0xfb, 0x90, 417, 3), frame(0xfb, 0x90, 417, 4) };
		CheapSoundFile sound = read(join(frames));
		assertEquals(4, sound.getNumFrames());
		assertArrayEquals(join(frames[1], frames[2]), writeBack(sound, 1, 2));
	}
}
