package app.core;

/**
 * One request (or key/value) element of the configuration: the key attribute names the HTTP
 * method, the value attribute the URL, the kind the body format (0 form, 2 JSON-like, also the
 * auth type HttpTransport reads), and the text the body built from the child pairs. Placeholders
 * in the URL and body are filled by StringUtil.replaceUrlParam on a copy made with build().
 */
public class ActivationResult {
    private String key;
    private String value;
    private String baseUrl;
    private int kind;
    private String text;
    private String tag;
    private boolean deferred;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        this.baseUrl = value;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return value;
    }

    public void setUrl(String url) {
        this.value = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The body; an element without child pairs has an empty one. */
    public String getQuery() {
        return text == null ? "" : text;
    }

    public void setQuery(String query) {
        this.text = query;
    }

    public String getBody() {
        return text;
    }

    public String getMethod() {
        return key;
    }

    public int getAuthType() {
        return kind;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }

    /** A fresh copy of this template, so filling placeholders leaves the template as it is. */
    public ActivationResult build() {
        ActivationResult copy = new ActivationResult();
        copy.key = key;
        copy.value = value;
        copy.baseUrl = baseUrl;
        copy.kind = kind;
        copy.text = text;
        copy.tag = tag;
        copy.deferred = deferred;
        return copy;
    }

    public ActivationResult create() {
        return build();
    }

    public ActivationResult newParams() {
        return build();
    }

    public ActivationResult createRequest() {
        return build();
    }
}
