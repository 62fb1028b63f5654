package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Ignores the requested class and always returns a ListenerViewModel; asking for any other type
 * fails at the caller's cast.
 */
public final class ViewModelFactory
        implements ViewModelProvider.Factory
{
    ViewModelFactory()
    {
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls)
    {
        return (T) new ListenerViewModel();
    }
}
