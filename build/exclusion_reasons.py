#!/usr/bin/env python3
"""Why each file on build/excluded.txt is left out. Compiles a copy of the project (in a temporary folder;
the project's own list and target/ stay untouched) with every file in and prints, grouped by folder, one
markdown line per excluded file with the compiler's reason: the missing types and packages it needs.
kotlinc stops before javac on Kotlin errors, so the files with Kotlin errors are set aside pass by pass
until kotlinc goes through; javac's errors then give the Java files' reasons.
Usage: python3 build/exclusion_reasons.py [PROJECT_DIR] [--readme]
  --readme: write the list into PROJECT_DIR/README.md between its two exclusion_reasons.py markers."""
import collections, os, re, shutil, subprocess, sys, tempfile

args = [a for a in sys.argv[1:] if a != '--readme']
base = os.path.abspath(args[0] if args else os.path.join(os.path.dirname(__file__), '..'))
src = os.path.join(base, 'src/main/java')
lines = open(os.path.join(base, 'build/excluded.txt'), encoding='utf-8').read().splitlines()
excluded = [l.split('#')[0].strip() for l in lines if l.split('#')[0].strip()]
# simple names of the tree's files (the class each declares): a missing name among these stands in a left-out file
# or, declared in a compiled file, under another package
stems = {f.split('.')[0] for _, _, fs in os.walk(src) for f in fs}
left_out = {os.path.basename(f).split('.')[0] for f in excluded}

work = tempfile.mkdtemp(prefix='exclusion-reasons-')
for name in ('src', 'stubs'):
    os.symlink(os.path.join(base, name), os.path.join(work, name))
for name in ('pom.xml', '.mvn', 'build'):
    if os.path.exists(os.path.join(base, name)):
        (shutil.copytree if os.path.isdir(os.path.join(base, name)) else shutil.copy)(
            os.path.join(base, name), os.path.join(work, name))
out = os.path.join(work, 'target/src-main') + '/'

KT = re.compile(r'^\[ERROR\] (\S+\.kt):? ?[\[(](\d+), ?(\d+)[\])] (.*)$')
JAVA = re.compile(r'^\[ERROR\] (\S+\.java):\[(\d+),(\d+)\] (.*)$')
SUPER = re.compile(r'^(?:\[ERROR\])?\s+class ([\w.$]+), unresolved supertypes: (.*)$')

def compile_errors(set_aside):
    """Compiles with everything but set_aside in: {file: [(message, symbol line)]}, and whether kotlinc failed."""
    open(os.path.join(work, 'build/excluded.txt'), 'w').write(lines[0] + '\n' + ''.join(f + '\n' for f in sorted(set_aside)))
    run = subprocess.run(['mvn', '-o', '-B', 'compile'], cwd=work, capture_output=True, text=True)
    log = run.stdout.splitlines()
    errors, seen, kotlin = collections.defaultdict(list), set(), False
    for i, l in enumerate(log):
        m = KT.match(l) or JAVA.match(l)
        sup = SUPER.match(l)
        if sup:  # a class kotlinc can't complete: the class's own file is the one to set aside
            f = next((c for c in (sup.group(1).split('$')[0].replace('.', '/') + e for e in ('.java', '.kt'))
                      if os.path.exists(os.path.join(src, c))), None)
            if f and (f, sup.group(2)) not in seen:
                seen.add((f, sup.group(2)))
                errors[f] += [('Unresolved reference: ' + t.strip(), '') for t in sup.group(2).split(',')]
            kotlin = True
            continue
        if not m or not m.group(1).startswith(out) or m.group(1, 2, 3, 4) in seen:
            continue
        seen.add(m.group(1, 2, 3, 4))
        kotlin |= m.group(1).endswith('.kt')
        sym = log[i + 1].replace('[ERROR]', '').strip() if i + 1 < len(log) else ''
        errors[m.group(1)[len(out):]].append((m.group(4), sym if sym.startswith('symbol') else ''))
    if run.returncode and not errors:
        sys.exit('the build fails before compiling; see: cd %s && mvn -o -B compile' % work)
    return errors, kotlin

def reason(f, errs):
    types, packages, other = [], [], []
    def add(lst, x):
        if x not in lst:
            lst.append(x)
    for msg, sym in errs:
        name = re.sub(r'[<(].*', '', sym.split(None, 2)[-1]) if sym else ''
        pkg = re.match(r'package (\S+) does not exist', msg)
        ref = re.match(r'Unresolved reference: (\S+)', msg)
        if pkg:
            upper = [s for s in pkg.group(1).split('.') if s[:1].isupper()]
            add(types, upper[0]) if upper else add(packages, pkg.group(1))
        elif ref:
            add(types, ref.group(1))
        elif sym.startswith(('symbol: class', 'symbol:   class')) or (
                'variable' in sym.split(None, 2)[1:2] and name[:1].isupper() and not name.isupper()):
            add(types, name)
        else:
            add(other, msg + (' (%s)' % re.sub(r'\s+', ' ', sym) if sym else ''))
    left = [t for t in types if t in left_out]
    elsewhere = [t for t in types if t in stems and t not in left_out]
    types = [t for t in types if t not in stems]
    def few(xs):
        return ', '.join(xs[:10]) + (' ...' if len(xs) > 10 else '')
    kind = 'unresolved name' if f.endswith('.kt') else 'missing type'
    parts = ['needs %d %s%s: %s' % (len(types), kind, 's' * (len(types) > 1), few(types))] if types else []
    parts += ['missing packages: ' + few(packages)] if packages else []
    parts += ['left-out classes: ' + few(left)] if left else []
    parts += ['types declared only in another package: ' + few(elsewhere)] if elsewhere else []
    if other:
        parts.append('%d other error%s, first: %s' % (len(other), 's' * (len(other) > 1), other[0].replace('`', "'")[:160].strip()))
    return '; '.join(parts)

reasons, set_aside = {}, set()
for attempt in range(10):
    errors, kotlin = compile_errors(set_aside)
    for f, errs in errors.items():
        reasons.setdefault(f, reason(f, errs))
        if f not in excluded:
            print('warning: %s (not on the list) fails with every file in: %s' % (f, reasons[f]), file=sys.stderr)
    if not kotlin:
        break
    if not set(errors) - set_aside:
        sys.exit('kotlinc fails with no file to set aside; see: cd %s && mvn -o -B compile' % work)
    set_aside |= set(errors)
else:
    sys.exit('kotlinc still fails after 10 passes; see: cd %s && mvn -o -B compile' % work)
shutil.rmtree(work)

groups = collections.defaultdict(list)
for f in sorted(excluded):
    if not os.path.exists(os.path.join(src, f)):
        reasons[f] = 'not in the tree: the entry can go'
    elif f not in reasons:  # no error of its own: it uses files that are left out
        text = open(os.path.join(src, f), encoding='utf-8', errors='replace').read()
        uses = sorted({os.path.basename(g).split('.')[0] for g in reasons if g != f}
                      & set(re.findall(r'\w+', text)))
        reasons[f] = ('uses left-out classes: ' + ', '.join(uses)) if uses else 'no error of its own with every file in'
    groups[os.path.dirname(f)].append('- `%s`: %s' % (os.path.basename(f), reasons[f]))
md = '\n\n'.join('**%s/** (%d)\n\n%s' % (d, len(v), '\n'.join(v)) for d, v in sorted(groups.items()))
if '--readme' in sys.argv:
    readme = os.path.join(base, 'README.md')
    begin, end = '<!-- exclusion_reasons.py: begin -->', '<!-- exclusion_reasons.py: end -->'
    s = open(readme, encoding='utf-8').read()
    a, b = s.index(begin) + len(begin), s.index(end)
    open(readme, 'w', encoding='utf-8').write(s[:a] + '\n' + md + '\n' + s[b:])
else:
    print(md)
