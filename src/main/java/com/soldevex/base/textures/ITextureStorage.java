/*
 * Defines int values looked up by int id, plus a count of entries.
 */
package com.soldevex.base.textures;

public interface ITextureStorage {

    int get(int id);

    int size();

}
