package pelmelix.deepclean;

final class SmsParseResult {
	String body;
	String text;
	String serviceCenter;
	String phoneNum;

	SmsParseResult() {
		this.phoneNum = null;
	}

	public String getPhoneNum() {
		// Without a phone number, body is returned in its place.
		return this.phoneNum == null ? this.body : this.phoneNum;
	}

	public String getBody() {
		// A null text is concatenated as "null"; a null body adds nothing.
		return this.text + (this.body == null ? "" : this.body);
	}

	public String getServiceCenter() {
		return this.serviceCenter;
	}
}
