/*
 * Builds city-list view model factories backed by the city and followed-city DAOs of the
 * CityDatabase singleton. Both overloads make a new CityLoadRepository and a new WeatherRepository
 * on each call. They differ only in the owner given to the factory and in the arguments Bundle,
 * which is null for an activity.
 */
package base.weather.app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evbenor.yztq.db.CityDatabase;
import com.evbenor.yztq.net.repository.CityListViewModelFactory;
import com.evbenor.yztq.net.repository.WeatherRepository;

import app.weather.core.data.repository.CityLoadRepository;

public final class InjectorUtils {

    private InjectorUtils() {
    }

    public static ViewModelProvider.Factory provideCityListViewModelFactory(FragmentActivity activity) {
        CityDatabase database = CityDatabase.getInstance(activity);
        CityLoadRepository repository = new CityLoadRepository(database.cityDao(), database.attentionCityDao());
        return new CityListViewModelFactory(repository, new WeatherRepository(), activity, null);
    }

    /** A city picker page: its arguments ("province", "city") choose the lists the view model offers. */
    public static ViewModelProvider.Factory provideCityListViewModelFactory(Fragment fragment) {
        // requireContext throws when the fragment is not attached, so this must be called only
        // after attach.
        CityDatabase database = CityDatabase.getInstance(fragment.requireContext());
        CityLoadRepository repository = new CityLoadRepository(database.cityDao(), database.attentionCityDao());
        return new CityListViewModelFactory(repository, new WeatherRepository(), fragment, fragment.getArguments());
    }
}
