package pelmelix.deepclean;

/**
 * Holds one record as a Jce struct of 21 fields under tags 0 to 20, decoded by readFrom and
 * encoded by writeTo in tag order. Each numeric default set in the constructor is the value
 * writeTo treats as absent, so a numeric field left at its default is not written. String fields
 * are written whenever non-null, so their empty defaults are sent. sequence, tag 0, is always
 * written and is the only field readFrom requires; newInit gives the library a fresh instance with
 * these defaults.
 */
public final class SmsRecordPacket extends JceStruct {
	public int count;
	public byte encoding;
	public String extra;
	public int extraFlags;
	public int flags;
	public int level;
	public int mode;
	public String remark;
	public int slot;
	public String summary;
	public int priority;
	public int rank;
	public byte reserved;
	public int sequence;
	public String message;
	public String sender;
	public int status;
	public String tag;
	public int state;
	public int subSlot;
	public int msgType;

	public SmsRecordPacket() {
		this.message = "";
		this.msgType = -1;
		this.sender = "";
		// encoding defaults to 1 rather than 0, matching the value writeTo skips for tag 4.
		this.encoding = (byte) 1;
		this.flags = -1;
		this.status = -1;
		this.priority = -1;
		this.reserved = (byte) 0;
		this.count = 0;
		this.level = 0;
		this.tag = "";
		this.mode = 0;
		this.extra = "";
		this.remark = "";
		this.slot = -1;
		this.subSlot = -1;
		this.state = 0;
		this.summary = "";
		this.rank = -1;
		this.extraFlags = 0;
	}

	@Override
	public JceStruct newInit() {
		return new SmsRecordPacket();
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		// Each numeric read passes the current field value along with its tag, so an absent
		// optional tag keeps the constructor default; only tag 0 is read as required.
		this.sequence = jceInputStream.read(this.sequence, 0, true);
		this.message = jceInputStream.readString(1, false);
		this.msgType = jceInputStream.read(this.msgType, 2, false);
		this.sender = jceInputStream.readString(3, false);
		this.encoding = jceInputStream.read(this.encoding, 4, false);
		this.flags = jceInputStream.read(this.flags, 5, false);
		this.status = jceInputStream.read(this.status, 6, false);
		this.priority = jceInputStream.read(this.priority, 7, false);
		this.reserved = jceInputStream.read(this.reserved, 8, false);
		this.count = jceInputStream.read(this.count, 9, false);
		this.level = jceInputStream.read(this.level, 10, false);
		this.tag = jceInputStream.readString(11, false);
		this.mode = jceInputStream.read(this.mode, 12, false);
		this.extra = jceInputStream.readString(13, false);
		this.remark = jceInputStream.readString(14, false);
		this.slot = jceInputStream.read(this.slot, 15, false);
		this.subSlot = jceInputStream.read(this.subSlot, 16, false);
		this.state = jceInputStream.read(this.state, 17, false);
		this.summary = jceInputStream.readString(18, false);
		this.rank = jceInputStream.read(this.rank, 19, false);
		this.extraFlags = jceInputStream.read(this.extraFlags, 20, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		// sequence is written unconditionally, matching its required read.
		jceOutputStream.write(this.sequence, 0);
		// Strings are skipped only when null, so the constructor's empty strings are written.
		if (this.message != null) {
			jceOutputStream.write(this.message, 1);
		}
		// Numeric fields are skipped when equal to their constructor default: -1 for msgType,
		// flags, status, priority, slot, subSlot and rank; 0 for reserved, count, level, mode,
		// state and extraFlags; 1 for encoding.
		if (this.msgType != -1) {
			jceOutputStream.write(this.msgType, 2);
		}
		if (this.sender != null) {
			jceOutputStream.write(this.sender, 3);
		}
		if (this.encoding != (byte) 1) {
			jceOutputStream.write(this.encoding, 4);
		}
		if (this.flags != -1) {
			jceOutputStream.write(this.flags, 5);
		}
		if (this.status != -1) {
			jceOutputStream.write(this.status, 6);
		}
		if (this.priority != -1) {
			jceOutputStream.write(this.priority, 7);
		}
		if (this.reserved != (byte) 0) {
			jceOutputStream.write(this.reserved, 8);
		}
		if (this.count != 0) {
			jceOutputStream.write(this.count, 9);
		}
		if (this.level != 0) {
			jceOutputStream.write(this.level, 10);
		}
		if (this.tag != null) {
			jceOutputStream.write(this.tag, 11);
		}
		if (this.mode != 0) {
			jceOutputStream.write(this.mode, 12);
		}
		if (this.extra != null) {
			jceOutputStream.write(this.extra, 13);
		}
		if (this.remark != null) {
			jceOutputStream.write(this.remark, 14);
		}
		if (this.slot != -1) {
			jceOutputStream.write(this.slot, 15);
		}
		if (this.subSlot != -1) {
			jceOutputStream.write(this.subSlot, 16);
		}
		if (this.state != 0) {
			jceOutputStream.write(this.state, 17);
		}
		if (this.summary != null) {
			jceOutputStream.write(this.summary, 18);
		}
		if (this.rank != -1) {
			jceOutputStream.write(this.rank, 19);
		}
		if (this.extraFlags != 0) {
			jceOutputStream.write(this.extraFlags, 20);
		}
	}
}
