/*
 * Adapts a native morphology engine to IMorphologyCore. open() creates the engine on first use and
 * opens the named data in the given directory, throwing resource error 516 on a nonzero result.
 * getBaseForms() normalizes the word, then turns the engine's flat array into one WordForm for
 * each distinct base form.
 */
package com.evrivo.wrappers.morphology;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.morphology.WordForm;
import com.evrivo.morphology.jni.Native;
import com.evrivo.trial.english_english.classic.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Morphology core backed by the native morphology library.
public class JNIMorphoData implements IMorphologyCore{

	Native nativeEngine;
	@Override
	public final IDictionaryInfo getDictionaryInfo() {
		return new MorphoDictionaryInfo(this);
	}
	@Override
	public final void open(String dir, String name,
            sldTranslatorListener[] listenerImplementation, sldPRC resourceImplementation) throws sldExceptionResource {
		if (nativeEngine == null)
			nativeEngine = new Native();
		if (nativeEngine.open(dir+"/",name) != 0)
			throw new sldExceptionResource(516);		
	}	
	@Override
	public final void close() {
		if (nativeEngine != null)
			nativeEngine.close();			
	}
	
	// The native result holds pairs of base form and form name
	@Override
	public WordForm[] getBaseForms(String word) {
		
		word = Utils.normalizeWord(word);
		
		String result[] = nativeEngine.getBaseForms(word);
		if (result == null)
			return null;
		
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		// The array alternates base form and form name; for example,
		// ["go","past","go","pp","go","past"] gives one WordForm for "go" with the names past and
		// pp, because repeated names are skipped. An odd trailing element is ignored.
		for (int i = 0; i < result.length / 2; ++i) {
			List<String> list = map.get(result[i*2]);
			if (list == null)
				list = new ArrayList<String>();
			if (!list.contains(result[i*2+1]))
				list.add(result[i*2+1]);
			map.put(result[i*2], list);
		}
		
		WordForm[] formsArray = new WordForm[map.size()];		
		int i = 0;		
		// The forms follow HashMap iteration order, so their order in the result is not defined.
		for (String word2 : map.keySet()) {			
			formsArray[i] = new WordForm();
			formsArray[i].word = word2;
			List<String> list = map.get(formsArray[i].word);
			formsArray[i].formNames = list.toArray(new String[] {});
			i++;
		}				

		return formsArray;
	}		
	
}
