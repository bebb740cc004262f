package com.melnorex.mp3cutter.soundfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * An MP3 file read as its run of frames, without decoding them. An ID3v2 tag at the start is
 * skipped; MPEG-1 and MPEG-2 Layer III frame headers give each frame's offset and length, and a
 * run of whole frames can be written to a new file.
 */
public class CheapSoundFile {

	private static final int[] BITRATES_MPEG1 = {
		0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
	private static final int[] BITRATES_MPEG2 = {
		0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };
	private static final int[] SAMPLE_RATES_MPEG1 = { 44100, 48000, 32000 };
	private static final int[] SAMPLE_RATES_MPEG2 = { 22050, 24000, 16000 };

	private byte[] mBytes;
	/** Each frame's offset, length, sample rate and samples. */
	private ArrayList<int[]> mFrames = new ArrayList<int[]>();

	public static String[] getSupportedExtensions() {
		return new String[] { "mp3" };
	}

	/** Reads the file's frames; a file with none gives getNumFrames() 0. */
	public static CheapSoundFile create(String path) throws IOException {
		CheapSoundFile soundFile = new CheapSoundFile();
		soundFile.readFile(new File(path));
		return soundFile;
	}

	private void readFile(File file) throws IOException {
		mBytes = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < mBytes.length) {
				int n = in.read(mBytes, read, mBytes.length - read);
				if (n < 0)
					throw new IOException("Short read of " + file);
				read += n;
			}
		} finally {
			in.close();
		}

		int offset = 0;
		if (mBytes.length >= 10 && mBytes[0] == 'I' && mBytes[1] == 'D' && mBytes[2] == '3') {
			// The tag's size is four bytes of seven bits each, and leaves out its 10-byte header.
			offset = 10 + ((mBytes[6] & 0x7f) << 21 | (mBytes[7] & 0x7f) << 14
					| (mBytes[8] & 0x7f) << 7 | (mBytes[9] & 0x7f));
		}
		while (offset + 4 <= mBytes.length) {
			int[] frame = readFrameHeader(offset);
			if (frame != null && offset + frame[1] <= mBytes.length) {
				mFrames.add(frame);
				offset += frame[1];
			} else {
				offset++;
			}
		}
	}

	/** The Layer III frame whose header starts at offset, or null if none does. */
	private int[] readFrameHeader(int offset) {
		int b1 = mBytes[offset + 1] & 0xff;
		int b2 = mBytes[offset + 2] & 0xff;
		if ((mBytes[offset] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0)
			return null;
		int version = (b1 >> 3) & 3;
		int layer = (b1 >> 1) & 3;
		int bitrateIndex = b2 >> 4;
		int rateIndex = (b2 >> 2) & 3;
		int padding = (b2 >> 1) & 1;
		if ((version != 3 && version != 2) || layer != 1 || bitrateIndex == 0
				|| bitrateIndex == 15 || rateIndex == 3)
			return null;
		boolean mpeg1 = version == 3;
		int bitrate = (mpeg1 ? BITRATES_MPEG1 : BITRATES_MPEG2)[bitrateIndex] * 1000;
		int sampleRate = (mpeg1 ? SAMPLE_RATES_MPEG1 : SAMPLE_RATES_MPEG2)[rateIndex];
		int length = (mpeg1 ? 144 : 72) * bitrate / sampleRate + padding;
		return new int[] { offset, length, sampleRate, mpeg1 ? 1152 : 576 };
	}

	public int getNumFrames() {
		return mFrames.size();
	}

	/** The first frame's; 0 when there is none. */
	public int getSampleRate() {
		return mFrames.isEmpty() ? 0 : mFrames.get(0)[2];
	}

	public int getSamplesPerFrame() {
		return mFrames.isEmpty() ? 0 : mFrames.get(0)[3];
	}

	/** Writes frames startFrame to startFrame + numFrames - 1, whole and in order. */
	public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
		FileOutputStream out = new FileOutputStream(outputFile);
		try {
			for (int i = startFrame; i < startFrame + numFrames; i++) {
				int[] frame = mFrames.get(i);
				out.write(mBytes, frame[0], frame[1]);
			}
		} finally {
			out.close();
		}
	}
}
