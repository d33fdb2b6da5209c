package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * 生成 PNG：单色图（轮播图、图标等图片地址）和数字验证码图。不用 AWT。
 */
public final class Png {
	/** 5x7 点阵数字 */
	private static final String[] DIGITS = {
			"01110100011001110101110011000101110", "00100011000010000100001000010001110",
			"01110100010000100010001000100011111", "11111000100010000010000011000101110",
			"00010001100101010010111110001000010", "11111100001111000001000011000101110",
			"00110010001000011110100011000101110", "11111000010001000100010000100001000",
			"01110100011000101110100011000101110", "01110100011000101111000010001001100"};

	private Png() {
	}

	public static byte[] solid(int w, int h, int rgb) {
		int[] px = new int[w * h];
		java.util.Arrays.fill(px, rgb);
		return encode(w, h, px);
	}

	/** 白底深色数字，每个点 4 像素 */
	public static byte[] digits(String text) {
		int scale = 4, gap = 2;
		int w = (text.length() * (5 + gap) + gap) * scale, h = 11 * scale;
		int[] px = new int[w * h];
		java.util.Arrays.fill(px, 0xF4F4F4);
		for (int c = 0; c < text.length(); c++) {
			int d = text.charAt(c) - '0';
			if (d < 0 || d > 9) {
				continue;
			}
			for (int y = 0; y < 7; y++) {
				for (int x = 0; x < 5; x++) {
					if (DIGITS[d].charAt(y * 5 + x) == '1') {
						int x0 = (gap + c * (5 + gap) + x) * scale, y0 = (2 + y) * scale;
						for (int dy = 0; dy < scale; dy++) {
							for (int dx = 0; dx < scale; dx++) {
								px[(y0 + dy) * w + x0 + dx] = 0x2F4F7F;
							}
						}
					}
				}
			}
		}
		return encode(w, h, px);
	}

	private static byte[] encode(int w, int h, int[] px) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				byte[] line = new byte[1 + w * 3];
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						int p = px[y * w + x];
						line[1 + x * 3] = (byte) (p >> 16);
						line[2 + x * 3] = (byte) (p >> 8);
						line[3 + x * 3] = (byte) p;
					}
					z.write(line);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(out);
			data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream hd = new DataOutputStream(ihdr);
			hd.writeInt(w);
			hd.writeInt(h);
			hd.write(new byte[]{8, 2, 0, 0, 0});
			chunk(data, "IHDR", ihdr.toByteArray());
			chunk(data, "IDAT", raw.toByteArray());
			chunk(data, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes("US-ASCII");
		out.writeInt(body.length);
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		out.writeInt((int) crc.getValue());
	}
}
