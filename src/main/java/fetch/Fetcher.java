package fetch;

import com.bumptech.glide.load.DataSource;

/**
 * Fetches the data of one source.
 */
public interface Fetcher {
    DataSource dataSource();
}
