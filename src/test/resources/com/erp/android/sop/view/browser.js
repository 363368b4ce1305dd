// What the shipped form page (MobileSOP.htm) needs of a browser that Robolectric's WebView lacks,
// as SopWebDetailActivityTest runs the page's script under Rhino: its elements, alert, and an
// XMLHttpRequest on java.net.HttpURLConnection that answers before send returns.
var window = this, alerts = [], elements = {};
var document = { getElementById: function (id) { return elements[id] || (elements[id] = {}); } };
function alert(text) { alerts.push(String(text)); }
function XMLHttpRequest() { }
XMLHttpRequest.prototype.open = function (method, url) {
	this.c = new java.net.URL(url).openConnection();
	this.c.setRequestMethod(method);
};
XMLHttpRequest.prototype.setRequestHeader = function (name, value) { this.c.setRequestProperty(name, value); };
XMLHttpRequest.prototype.send = function (body) {
	try {
		if (body != null) {
			this.c.setDoOutput(true);
			var out = this.c.getOutputStream();
			out.write(new java.lang.String(body).getBytes('UTF-8'));
			out.close();
		}
		this.status = this.c.getResponseCode();
	} catch (e) {
		return this.onerror && this.onerror();
	}
	var from = this.status < 400 ? this.c.getInputStream() : this.c.getErrorStream();
	this.responseText = from == null ? '' : String(new java.lang.String(from.readAllBytes(), 'UTF-8'));
	if (this.onload) this.onload();
};
