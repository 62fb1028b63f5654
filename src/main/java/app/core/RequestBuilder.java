package app.core;

import java.util.List;

/**
 * The requests of a service's transactions, made from the service's request templates (its
 * values in the configuration): the first asks for the pending transactions, naming the request's
 * credential (the list signature, or the transaction that is rejected); the second confirms a
 * transaction with its signature. A template's URL query pairs take the values in order.
 */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    public static ActivationResult buildReportRequest(AppContext service, String credential) {
        return fill(service.getValues().get(0), credential);
    }

    public static ActivationResult buildAuthRequest(AppContext service, String signature, String transaction) {
        return fill(service.getValues().get(1), signature, transaction);
    }

    /**
     * A strict check wants a list (an empty one is fine); the server's own error is reported by
     * the caller.
     */
    public static void validateRequest(AppContext service, boolean strict, List transactions) throws ActivationException {
        if (strict && transactions == null) {
            String key = Strings.get(1293);
            throw new ActivationException(key, service.getEntry(key) == null ? null : service.getEntry(key).getText());
        }
    }

    /** Fills the pairs of the template's URL query in order, as the activation request's URL is filled. */
    private static ActivationResult fill(ActivationResult template, String... values) {
        ActivationResult request = template.create();
        String url = request.getUrl();
        int query = url.indexOf('?');
        String[] pairs = url.substring(query + 1).split("&");
        StringBuilder filled = new StringBuilder(url.substring(0, query + 1));
        for (int index = 0; index < pairs.length; index++) {
            int separator = pairs[index].indexOf('=');
            String name = separator < 0 ? pairs[index] : pairs[index].substring(0, separator);
            String value = index < values.length ? StringUtil.encodeUrl(values[index] == null ? "" : values[index])
                    : separator < 0 ? "" : pairs[index].substring(separator + 1);
            filled.append(index == 0 ? "" : "&").append(name).append('=').append(value);
        }
        request.setUrl(filled.toString());
        return request;
    }
}
