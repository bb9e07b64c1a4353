/*
 * Extracts an SMS text and a link from the "data" byte array of an Intent and turns them into an
 * SmsEntity. parse runs three strategies over one byte stream, rewinding it for each, and stops at
 * the first that yields a non-empty text. The getters read the shared result field, so they return
 * null until parse has run or when every strategy failed. Bytes are handled as two-character
 * lowercase hex strings and compared with the four marker fields.
 */
package pelmelix.deepclean;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;

import pelmelix.common.module.aresengine.SmsEntity;
import pelmelix.common.utils.AndroidVersion;

final class SmsPduParser implements SmsParser {
	/**
	 * Null before parse and after a parse in which no strategy found a text.
	 */
	private SmsParseResult result;
	private Intent intent;
	private final String urlTag;
	private final String textTag;
	private final String valueStart;
	private final String terminator;

	public SmsPduParser(Intent intent) {
		this.urlTag = "0c";
		this.textTag = "01";
		this.valueStart = "03";
		this.terminator = "00";
		// The Intent is copied, so later changes to the caller's instance do not reach this
		// parser.
		this.intent = new Intent(intent);
	}

	/**
	 * Converts one hex digit of either case to its value, e.g. 'b' gives 11; any other char
	 * throws.
	 */
	private int hexValue(char c) {
		if (c >= '0' && c <= '9') {
			return c - 48;
		}
		if (c >= 'A' && c <= 'F') {
			return (c - 65) + 10;
		}
		if (c < 'a' || c > 'f') {
			throw new RuntimeException("invalid hex char '" + c + "'");
		}
		return (c - 97) + 10;
	}

	private boolean parseMixed(ByteArrayInputStream byteArrayInputStream) {
		StringBuilder stringBuilder = new StringBuilder();
		String lastTag = "";
		// Rewinds to the start, because an earlier pass has already consumed the stream.
		byteArrayInputStream.reset();
		while (byteArrayInputStream.available() > 0) {
			String readHexByte = readHexByte(byteArrayInputStream);
			// Any byte other than the value marker is remembered as the tag for the value that
			// follows.
			if (readHexByte.equals(this.valueStart)) {
				readHexByte = new String(hexToBytes(readUntilEnd(byteArrayInputStream)));
				stringBuilder.append(readHexByte);
				if (lastTag.equals(this.urlTag)) {
					this.result.body = "http://" + readHexByte;
				} else if (lastTag.equals(this.textTag)) {
					this.result.text = readHexByte;
				}
			} else {
				lastTag = readHexByte;
			}
		}
		// When no text-tagged value was seen, the text becomes every value concatenated, a
		// url-tagged one included.
		if (TextUtils.isEmpty(this.result.text)) {
			this.result.text = stringBuilder.toString();
		}
		return TextUtils.isEmpty(this.result.text);
	}

	private boolean parsePlain(ByteArrayInputStream byteArrayInputStream) {
		byteArrayInputStream.reset();
		while (byteArrayInputStream.available() > 0) {
			// Each field overwrites the previous one, so only the last field's value is kept as
			// text.
			this.result.text = new String(hexToBytes(readFieldValue(byteArrayInputStream)));
		}
		return TextUtils.isEmpty(this.result.text);
	}

	private boolean parseTagged(ByteArrayInputStream byteArrayInputStream) {
		byteArrayInputStream.reset();
		while (byteArrayInputStream.available() > 0) {
			String readHexByte = readHexByte(byteArrayInputStream);
			// Bytes matching neither tag are skipped one at a time.
			if (this.urlTag.equals(readHexByte)) {
				this.result.body = "http://" + new String(hexToBytes(readFieldValue(byteArrayInputStream)));
			} else if (this.textTag.equals(readHexByte)) {
				this.result.text = new String(hexToBytes(readFieldValue(byteArrayInputStream)));
			}
		}
		return TextUtils.isEmpty(this.result.text);
	}

	// Skips up to the value marker, then collects hex bytes until the terminator or the end of data.
	private String readFieldValue(ByteArrayInputStream byteArrayInputStream) {
		if (byteArrayInputStream == null) {
			return null;
		}
		StringBuilder stringBuilder = new StringBuilder();
		// Skipping stops once the value marker is read or the stream runs out.
		while (!readHexByte(byteArrayInputStream).equals(this.valueStart)) {
			if (byteArrayInputStream.available() <= 0) {
				break;
			}
		}
		while (true) {
			String readHexByte = readHexByte(byteArrayInputStream);
			// The byte that empties the stream is read but not appended, so a value with no
			// terminator loses its last byte.
			if (readHexByte.equals(this.terminator) || byteArrayInputStream.available() <= 0) {
				return (stringBuilder.toString());
			}
			stringBuilder.append(readHexByte);
		}
	}

	private String readUntilEnd(ByteArrayInputStream byteArrayInputStream) {
		if (byteArrayInputStream == null) {
			return null;
		}
		StringBuilder stringBuilder = new StringBuilder();
		// Unlike readFieldValue, this keeps the last byte of the stream when no terminator
		// follows.
		while (byteArrayInputStream.available() > 0) {
			String readHexByte = readHexByte(byteArrayInputStream);
			if (readHexByte.equals(this.terminator)) {
				break;
			}
			stringBuilder.append(readHexByte);
		}
		return stringBuilder.toString();
	}

	private String readHexByte(ByteArrayInputStream byteArrayInputStream) {
		if (byteArrayInputStream == null) {
			return null;
		}
		// read returns -1 at the end of the stream, which this formats as "ff".
		int read = byteArrayInputStream.read();
		return new StringBuilder(2).append("0123456789abcdef".charAt((read >> 4) & 15)).append("0123456789abcdef".charAt(read & 15)).toString().toLowerCase();
	}

	@Override
	public String getPhoneNum() {
		// result is null before parse and after a parse that found no text.
		if (this.result != null) {
			return this.result.getPhoneNum();
		}
		return null;
	}

	@Override
	public String getServiceCenter() {
		if (this.result != null) {
			return this.result.getServiceCenter();
		}
		return null;
	}

	@Override
	public SmsEntity getSmsEntity() {
		byte[] byteArrayExtra = this.intent.getByteArrayExtra("data");
		// Returns null without parsing when there is no "data" extra or the SDK level is CUPCAKE
		// or older.
		if (byteArrayExtra == null || AndroidVersion.getSdkVersion() <= Build.VERSION_CODES.CUPCAKE) {
			return null;
		}
		parse(byteArrayExtra);
		SmsEntity smsEntity = new SmsEntity();
		// The number comes from the parse result's fallback, which returns the url-tagged body
		// when no phone number is set; parse here never sets one.
		smsEntity.phonenum = getPhoneNum();
		smsEntity.body = getBody();
		smsEntity.serviceCenter = getServiceCenter();
		smsEntity.type = 1;
		smsEntity.protocolType = 2;
		smsEntity.raw = this.intent;
		// The source card is resolved only when a SimCardHolder instance exists; otherwise
		// fromCard keeps its default.
		if (SimCardHolder.instance != null) {
			smsEntity.fromCard = SimCardHolder.instance.resolve(this.intent);
		}
		return smsEntity;
	}

	@Override
	public String getBody() {
		if (this.result != null) {
			return this.result.getBody();
		}
		return null;
	}

	@Override
	public void parse(byte[] data) {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
		this.result = new SmsParseResult();
		// Each parser returns true while the text is still empty, so the next one is tried only then;
		// result is cleared when none of the three finds a text.
		if (parseTagged(byteArrayInputStream) && parsePlain(byteArrayInputStream) && parseMixed(byteArrayInputStream)) {
			this.result = null;
		}
	}

	private byte[] hexToBytes(String hex) {
		if (hex == null) {
			return null;
		}
		// The length is halved rounding down, and an odd-length string throws when charAt reads
		// past its end. Example: "4142" gives the two bytes 0x41 and 0x42.
		byte[] bytes = new byte[(hex.length() / 2)];
		for (int i = 0; i < hex.length(); i += 2) {
			bytes[i / 2] = (byte) ((hexValue(hex.charAt(i)) << 4) | hexValue(hex.charAt(i + 1)));
		}
		return bytes;
	}
}
