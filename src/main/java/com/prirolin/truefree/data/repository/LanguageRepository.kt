/*
 * An injectable repository with no members, given to LanguageViewModel.
 */
package com.prirolin.truefree.data.repository

import javax.inject.Inject

class LanguageRepository @Inject constructor()
