/*
 * Collects the classes annotated with SceneSdkDoLaunch in one processing round and writes a single
 * generated Java source file through the Filer. doProcess is the only entry point. It uses the
 * filer, messager, typeUtils and elementUtils fields of BaseProcessorProxy, which the constructor
 * fills from its arguments. The superclass walk runs only for the first class handled. Every
 * annotated class name is then formatted into the generated source. It returns false when nothing
 * is annotated or the file cannot be written, and true otherwise.
 */
package com.telmeno.core.processor.proxy;

import com.telmeno.core.processor.annotation.SceneSdkDoLaunch;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import unnamed.StringDecoder;

public class CreateLaunchProxy extends BaseProcessorProxy {
    public CreateLaunchProxy(Types types, Filer filer, Elements elements, Messager messager) {
        super(types, filer, elements, messager);
    }

    @Override
    public boolean doProcess(Set<? extends TypeElement> annotations, RoundEnvironment roundEnvironment) {
        Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(SceneSdkDoLaunch.class);
        // A round with no annotated elements writes nothing and reports that this step did
        // nothing.
        if (elements.size() <= 0) {
            return false;
        }

        // Holds qualified class names in the set's iteration order; index 0 is formatted
        // differently from the rest below.
        List<String> launchTaskDoList = new ArrayList<>();
        // Both names start empty so that only the first class handled triggers the superclass
        // walk; later classes reuse its result.
        String activityPackageName = "";
        String activityShortName = "";
        for (Element element : elements) {
            // 只有类生效
            boolean isClass = element.getKind() == ElementKind.CLASS;
            if (!isClass) {
                // An ERROR diagnostic fails the compilation, but the loop goes on so that every
                // misplaced annotation is reported in this pass.
                messager.printMessage(Diagnostic.Kind.ERROR,
                        String.format(StringDecoder.decode(""), SceneSdkDoLaunch.class.getSimpleName()));
                continue;
            }

            TypeElement typeElement = (TypeElement) element;
            if (activityPackageName == null || activityPackageName.equals("")) {
                TypeElement launchActivity = typeElement;
                // Climbs until the direct superclass has the decoded qualified name, keeping the
                // class just below it; e.g. for C extends B extends A, where A matches, the walk
                // stops at B and B's package and simple name are used.
                while (launchActivity.getSuperclass() != null) {
                    TypeElement temElement = (TypeElement) typeUtils.asElement(launchActivity.getSuperclass());
                    if (StringDecoder.decode("").equals(temElement.getQualifiedName().toString())) {
                        break;
                    } else {
                        launchActivity = temElement;
                    }
                }
                activityPackageName = elementUtils.getPackageOf(launchActivity).toString();
                activityShortName = launchActivity.getSimpleName().toString();
            }

            launchTaskDoList.add(typeElement.getQualifiedName().toString());
        }

        // The same name is formatted into the source text and appended to the created file's name,
        // so the two stay in step.
        String launchTaskDoListImpsStr = StringDecoder.decode("");

        StringBuilder source = new StringBuilder();
        source.append(StringDecoder.decode(""));
        source.append(StringDecoder.decode(""));
        source.append(String.format(StringDecoder.decode(""), activityPackageName, activityShortName));
        source.append(String.format(StringDecoder.decode(""), launchTaskDoListImpsStr));
        source.append(String.format(StringDecoder.decode(""), activityShortName));
        source.append(StringDecoder.decode(""));
        source.append(StringDecoder.decode(""));
        source.append(StringDecoder.decode(""));
        source.append(StringDecoder.decode(""));
        // Needs at least one class in the list; the first name gets its own block together with
        // the activity's short name.
        source.append(String.format(StringDecoder.decode(""), launchTaskDoList.get(0)));
        source.append(String.format(StringDecoder.decode(""), activityShortName));
        source.append(String.format(StringDecoder.decode(""), activityShortName));
        // Starts at 1 because index 0 was already emitted above.
        for (int i = 1; i < launchTaskDoList.size(); i++ ) {
            source.append(String.format(StringDecoder.decode(""), launchTaskDoList.get(i)));
            source.append(StringDecoder.decode(""));
            source.append(StringDecoder.decode(""));
        }
        source.append(StringDecoder.decode(""));
        source.append(StringDecoder.decode(""));

        // Creating or writing the file can throw, for example when the Filer refuses a second file
        // with the same name in one compilation; the message becomes an ERROR and the method
        // returns false.
        try {
            messager.printMessage(Diagnostic.Kind.NOTE,
                    StringDecoder.decode(""));

            JavaFileObject jfo = filer.createSourceFile(StringDecoder.decode("") + launchTaskDoListImpsStr);
            Writer writer = jfo.openWriter();
            writer.write(source.toString());
            writer.flush();
            writer.close();

            messager.printMessage(Diagnostic.Kind.NOTE,
                    StringDecoder.decode(""));
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR,
                    e.getMessage());
            return false;
        }

        return true;
    }
}
