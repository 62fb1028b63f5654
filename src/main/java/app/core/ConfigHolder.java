/*
 * Layout item that takes the params of a ParamsHolder once, at construction, and returns that same
 * reference.
 */
package app.core;

public class ConfigHolder implements LayoutItem {

    private final RgbWithAlpha config;

    public ConfigHolder(ParamsHolder paramsHolder){
        config = paramsHolder.getParams();
    }

    public RgbWithAlpha getConfig(){
        return config;
    }
}
