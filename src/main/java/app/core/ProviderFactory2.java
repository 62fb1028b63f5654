package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.l2;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n2;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x1;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.z1;

/**
 * Factory that produces providers.
 */
public class ProviderFactory2
{
    /**
     * Creates a provider by trying each parser in turn.
     *
     * @param input Input to parse.
     * @return Constructed provider, or {@code null}.
     */
    public static CryptoProvider resolveProvider(com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n input)
    {
        // Parsers are tried in fixed order and the first non-null result wins. Null comes back
        // only when all five reject the input.
        CryptoProvider provider = CryptoProviderParser.parse(input);

        if (provider == null)
        {
            provider = l2.a(input);
        }

        if (provider == null)
        {
            provider = n2.a(input);
        }

        if (provider == null)
        {
            provider = x1.a(input);
        }

        if (provider == null)
        {
            provider = z1.a(input);
        }

        return provider;
    }
}
