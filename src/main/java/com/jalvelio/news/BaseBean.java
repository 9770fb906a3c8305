package com.jalvelio.news;

import java.io.Serializable;

/**
 * Base of the model classes; serializable so items can travel in a Bundle.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
